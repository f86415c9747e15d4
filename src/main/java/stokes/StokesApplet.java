package stokes;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

/**
 * Holds the input controls and the canvas, and drives the thread hilo with putMsg: 2 to start or
 * continue, 0 to pause, 1 for a single step.
 */
public class StokesApplet extends Applet {

	//HILO (se le comunica el estado mediante putMsg)

	Hilo hilo;

	//CONTROL DE PAUSA

	boolean bPausa = true;

	//CANVAS

	MiCanvas canvas;

  // PANELES

	Panel bevelPanel1 = new Panel();
	Panel bevelPanel2 = new Panel();
	Panel bevelPanel3 = new Panel();
	Panel bevelPanel4 = new Panel();
	Panel bevelPanel5 = new Panel();
	Panel bevelPanel6 = new Panel();
	Panel bevelPanel7 = new Panel();
	Panel bevelPanel8 = new Panel();
	Panel bevelPanel10 = new Panel();
	Panel bevelPanel9 = new Panel();

  // LAYOUTS

	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	FlowLayout flowLayout3 = new FlowLayout();
	FlowLayout flowLayout4 = new FlowLayout();
	FlowLayout flowLayout5 = new FlowLayout();
	FlowLayout flowLayout6 = new FlowLayout();
	FlowLayout flowLayout7 = new FlowLayout();
	BorderLayout borderLayout1 = new BorderLayout();
	BorderLayout borderLayout2 = new BorderLayout();
	BorderLayout borderLayout3 = new BorderLayout();
	BorderLayout borderLayout4 = new BorderLayout();

  // Etiquetas y cuadros de texto

  // Esfera

	Label labelControl1 = new Label();
	TextField tDensidadEsfera = new TextField();
	Label labelControl2 = new Label();
	Label labelControl3 = new Label();
	TextField tRadio = new TextField();

  // Fluido

	Label labelControl4 = new Label();
	Label labelControl5 = new Label();
	TextField tDensidadFluido = new TextField();
	Label labelControl6 = new Label();
	TextField tViscosidad = new TextField();

  // Botones

	Button btnEmpieza = new Button();
	Button btnPausa = new Button();
	Button btnPaso = new Button();

  // Desplegables
	Choice chEsfera = new Choice();
	Choice chFluido = new Choice();

  // Propiedades
	final String[] esfera = {"Hierro", "Aluminio", "Cobre", "Plomo", "Volframio"};

	/**
	 * Entries follow the order of esfera, indexed by the position selected in chEsfera.
	 */
	final double[] denEsfera = {7.88, 2.7, 8.93, 11.35, 19.0, 39.0};

	final String[] fluidos = {"Agua", "Glicerina", "Benceno", "Aceite"};

	/**
	 * denFluido and viscosidad share the order of fluidos, so one index from chFluido reads both.
	 */
	final double[] denFluido = {1, 1.26, 0.88, 0.88}; //g/cm3
	final double[] viscosidad = {0.00105, 1.3923, 0.000673, 0.391}; // kg/ms

	public void init() {
	try {
		// A failure here, such as a missing WIDTH or HEIGHT parameter, is only printed, and the
		// thread is then never started.
		jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

  //Component initialization
	public void jbInit() throws Exception {

		// Integer.parseInt throws NumberFormatException when the parameter is absent or not an
		// integer.
		int ancho = Integer.parseInt(getParameter("WIDTH"));
		int alto = Integer.parseInt(getParameter("HEIGHT"));
		this.setSize(new Dimension(ancho, alto));

		// CONTROLES
		// eventos canvas
		canvas = new MiCanvas(this);

		hilo = new Hilo(this);

  // DISPOSICION DE LOS CONTROLES

		bevelPanel1.setLayout(borderLayout1);
		bevelPanel4.setLayout(flowLayout7);
		bevelPanel5.setLayout(flowLayout2);
		bevelPanel3.setLayout(borderLayout3);
		bevelPanel2.setLayout(borderLayout4);

		bevelPanel2.setBackground(Color.lightGray);
		bevelPanel3.setBackground(Color.lightGray);
		bevelPanel4.setBackground(Color.gray);

		bevelPanel6.setLayout(flowLayout1);
		bevelPanel7.setLayout(flowLayout3);
		bevelPanel8.setLayout(flowLayout4);
		bevelPanel9.setLayout(flowLayout5);
		bevelPanel10.setLayout(flowLayout6);
		flowLayout1.setAlignment(FlowLayout.RIGHT);
		flowLayout1.setVgap(1);
		flowLayout2.setAlignment(FlowLayout.RIGHT);
		flowLayout2.setVgap(1);
		flowLayout3.setAlignment(FlowLayout.RIGHT);
		flowLayout3.setVgap(1);
		flowLayout4.setAlignment(FlowLayout.RIGHT);
		flowLayout4.setVgap(1);
		flowLayout5.setAlignment(FlowLayout.RIGHT);
		flowLayout5.setVgap(1);
		flowLayout6.setAlignment(FlowLayout.RIGHT);
		flowLayout6.setVgap(1);
		flowLayout7.setVgap(20);

		setLayout(borderLayout2);

		//CUADROS DE TEXTO

		//popular los choices
		for(int i = 0; i < esfera.length; i++) {
			chEsfera.addItem(esfera[i]);
		}

		// select fires no item event, so the text fields below are set by hand to match index 3:
		// 11.35 for Plomo, and 0.88 and 0.391 for Aceite.
		chEsfera.select(3); // plomo

		for(int i = 0; i < fluidos.length; i++) {
			chFluido.addItem(fluidos[i]);
		}

		chFluido.select(3);

		// ESFERA

		labelControl1.setText("Densidad (g/cm3)");// 1
		// Style 1 is Font.BOLD.
		labelControl2.setFont(new java.awt.Font("Dialog", 1, 14));
		labelControl2.setText("Esfera"); // 2
		tDensidadEsfera.setColumns(4);

		tDensidadEsfera.setText("11.35");

		labelControl3.setText("Radio (mm)"); // 3
		tRadio.setColumns(4);
		tRadio.setText("1.96");

		// FLUIDOS

		labelControl4.setFont(new java.awt.Font("Dialog", 1, 14));
		labelControl4.setText("Fluido");

		labelControl5.setText("Densidad (g/cm3)");// 5
		tDensidadFluido.setColumns(6);

		tDensidadFluido.setText("0.88");
		labelControl6.setText("Viscosidad (Kg/ms)");// 6
		tViscosidad.setColumns(6);

		tViscosidad.setText("0.391");

		ValidaDouble valDouble = new ValidaDouble();

		tDensidadEsfera.addFocusListener(valDouble);
		tDensidadFluido.addFocusListener(valDouble);
		tRadio.addFocusListener(valDouble);
		tViscosidad.addFocusListener(valDouble);

		// BOTONES

		Accion accion = new Accion(this);

		btnEmpieza.addActionListener(accion);
		btnPaso.addActionListener(accion);
		btnPausa.addActionListener(accion);

		Item item = new Item(this);

		chEsfera.addItemListener(item);
		chFluido.addItemListener(item);

		btnEmpieza.setLabel("Empieza");
		btnPausa.setLabel("  Pausa  ");
		btnPaso.setLabel("Paso");

		this.add(bevelPanel1, BorderLayout.SOUTH);
		this.add(canvas, BorderLayout.CENTER);
		bevelPanel1.add(bevelPanel2, BorderLayout.WEST);
		bevelPanel2.add(bevelPanel5, BorderLayout.CENTER);
		bevelPanel5.add(labelControl1, null);
		bevelPanel5.add(tDensidadEsfera, null);
		bevelPanel2.add(bevelPanel6, BorderLayout.NORTH);
		bevelPanel6.add(labelControl2, null);
		bevelPanel6.add(chEsfera, null);
		bevelPanel2.add(bevelPanel7, BorderLayout.SOUTH);
		bevelPanel7.add(labelControl3, null);
		bevelPanel7.add(tRadio, null);
		bevelPanel1.add(bevelPanel3, BorderLayout.CENTER);
		bevelPanel3.add(bevelPanel8, BorderLayout.NORTH);
		bevelPanel8.add(labelControl4, null);
		bevelPanel8.add(chFluido, null);
		bevelPanel3.add(bevelPanel9, BorderLayout.CENTER);
		bevelPanel9.add(labelControl5, null);
		bevelPanel9.add(tDensidadFluido, null);
		bevelPanel3.add(bevelPanel10, BorderLayout.SOUTH);
		bevelPanel10.add(labelControl6, null);
		bevelPanel10.add(tViscosidad, null);
		bevelPanel1.add(bevelPanel4, BorderLayout.EAST);
		bevelPanel4.add(btnEmpieza, null);
		bevelPanel4.add(btnPausa, null);
		bevelPanel4.add(btnPaso, null);

		// These stay off until Empieza, since the canvas has no k or Vl before setNuevo. The
		// thread is started only once every control exists.
		btnPausa.setEnabled(false);
		btnPaso.setEnabled(false);

		// Se lanza el hilo

		hilo.start();

		} //END Init

	void btnEmpieza_actionPerformed(ActionEvent e) { // CUANDO SE PULSA EL BOTON EMPIEZA

		btnPausa.setEnabled(true); // activar el botón pausa
		btnPaso.setEnabled(true);
		btnPausa.setLabel("  Pausa  ");
		// bPausa true means running, with the button offering Pausa.
		bPausa = true;

		// COGE LOS PARAMETROS QUE ESTAN EN LOS CUADROS DE TEXTO

		double radio = Double.valueOf(tRadio.getText()).doubleValue();
		// Each parse throws NumberFormatException on non-numeric text, which leaves the handler
		// before setNuevo and putMsg run.
		double viscosidad = Double.valueOf(tViscosidad.getText()).doubleValue();
		double densidadEsfera = Double.valueOf(tDensidadEsfera.getText()).doubleValue();
		double densidadFluido = Double.valueOf(tDensidadFluido.getText()).doubleValue();

		canvas.setNuevo(radio, densidadEsfera, densidadFluido, viscosidad);

		// Sent after setNuevo, so the thread runs with the new parameters and a cleared
		// trajectory.
		hilo.putMsg(2);
		}// end btnEmpieza_actionPerformed

	void btnPausa_actionPerformed(ActionEvent e) { //CUANDO SE PULSA EL BOTON PAUSA

		if(bPausa) { // EN MARCHA => PAUSA
			hilo.putMsg(0);

			btnPausa.setLabel("Continua");
			bPausa = false;

		} else { // EN PAUSA => CONTINUA

			btnPausa.setLabel("  Pausa  ");
			hilo.putMsg(2);

			bPausa = true;
		}

	}

	void btnPaso_actionPerformed(ActionEvent e) { // CUANDO SE PULSA EL BOTON PASO

		hilo.putMsg(1);

		// After a step the button shows Continua, so the next press sends 2 to resume.
		btnPausa.setLabel("Continua");
		bPausa = false;
	}

	public String getAppletInfo() {

		return "(C) Nombre Apellido. Universidad Ejemplo";

	}

  // (cuando se escoge a fluido o la esfera)
	void funcionRespuesta(ItemEvent e) {

		Choice source = (Choice)e.getSource();

		// Any source other than chEsfera is taken to be chFluido. The table values reach the
		// canvas only at the next Empieza.
		if(source == chEsfera) {
			int indice = chEsfera.getSelectedIndex();
			tDensidadEsfera.setText(String.valueOf(denEsfera[indice]));
		} else {
			int indice = chFluido.getSelectedIndex();
			tDensidadFluido.setText(String.valueOf(denFluido[indice]));
			tViscosidad.setText(String.valueOf(viscosidad[indice]));
		}

	}

}
