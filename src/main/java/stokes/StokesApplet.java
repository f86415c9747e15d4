/*
 * Builds a falling-sphere simulator with a MiCanvas in the centre and, below it, sphere and fluid
 * controls plus three buttons. Picking a material copies its tabulated values into the text
 * fields, and those fields hold the values actually used. Empieza reads the four fields into
 * canvas.setNuevo and then sends 2 to hilo, while Pausa and Paso send 0, 2 or 1. bPausa records
 * whether the pause button reads Pausa, so it must change together with that label.
 */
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

public class StokesApplet extends Applet {

	//HILO (se le comunica el estado mediante putMsg)

	Hilo hilo;

	//CONTROL DE PAUSA

	boolean bPausa = true;

	//CANVAS

	MiCanvas canvas;

  // PANELES

	Panel panelControles = new Panel();
	Panel panelEsfera = new Panel();
	Panel panelFluido = new Panel();
	Panel panelBotones = new Panel();
	Panel panelDensidadEsfera = new Panel();
	Panel panelChEsfera = new Panel();
	Panel panelRadio = new Panel();
	Panel panelChFluido = new Panel();
	Panel panelViscosidad = new Panel();
	Panel panelDensidadFluido = new Panel();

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

	Label lblDensidadEsfera = new Label();
	TextField tDensidadEsfera = new TextField();
	Label lblEsfera = new Label();
	Label lblRadio = new Label();
	TextField tRadio = new TextField();

  // Fluido

	Label lblFluido = new Label();
	Label lblDensidadFluido = new Label();
	TextField tDensidadFluido = new TextField();
	Label lblViscosidad = new Label();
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
	 * Matched to chEsfera by position, so esfera[i] has density denEsfera[i] in g/cm3, and
	 * funcionRespuesta relies on this order.
	 */
	final double[] denEsfera = {7.88, 2.7, 8.93, 11.35, 19.0, 39.0};

	final String[] fluidos = {"Agua", "Glicerina", "Benceno", "Aceite"};

	/**
	 * Matched to fluidos by index, as is viscosidad on the next line.
	 */
	final double[] denFluido = {1, 1.26, 0.88, 0.88}; //g/cm3
	final double[] viscosidad = {0.00105, 1.3923, 0.000673, 0.391}; // kg/ms

	/**
	 * Any exception from jbInit is only printed, so the applet keeps just the components added
	 * before the failure, and hilo is never started.
	 */
	public void init() {
	try {
		jbInit();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

  //Component initialization
	public void jbInit() throws Exception {

		// A missing or non-numeric WIDTH or HEIGHT parameter throws here, before any component or
		// thread exists.
		int ancho = Integer.parseInt(getParameter("WIDTH"));
		int alto = Integer.parseInt(getParameter("HEIGHT"));
		this.setSize(new Dimension(ancho, alto));

		// CONTROLES
		// eventos canvas
		canvas = new MiCanvas(this);

		// hilo is created here but started only at the end of jbInit, after every control is in
		// place.
		hilo = new Hilo(this);

  // DISPOSICION DE LOS CONTROLES

		panelControles.setLayout(borderLayout1);
		panelBotones.setLayout(flowLayout7);
		panelDensidadEsfera.setLayout(flowLayout2);
		panelFluido.setLayout(borderLayout3);
		panelEsfera.setLayout(borderLayout4);

		panelEsfera.setBackground(Color.lightGray);
		panelFluido.setBackground(Color.lightGray);
		panelBotones.setBackground(Color.gray);

		panelChEsfera.setLayout(flowLayout1);
		panelRadio.setLayout(flowLayout3);
		panelChFluido.setLayout(flowLayout4);
		panelDensidadFluido.setLayout(flowLayout5);
		panelViscosidad.setLayout(flowLayout6);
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

		// Index 3 is Plomo, whose 11.35 is also typed into tDensidadEsfera below. select fires no
		// item event, so the field has to be set by hand to agree.
		chEsfera.select(3); // plomo

		for(int i = 0; i < fluidos.length; i++) {
			chFluido.addItem(fluidos[i]);
		}

		// Index 3 is Aceite, which matches the 0.88 and 0.391 set in the fluid fields further
		// down.
		chFluido.select(3);

		// ESFERA

		lblDensidadEsfera.setText("Densidad (g/cm3)");
		lblEsfera.setFont(new Font("Dialog", Font.BOLD, 14));
		lblEsfera.setText("Esfera");
		tDensidadEsfera.setColumns(4);

		tDensidadEsfera.setText("11.35");

		lblRadio.setText("Radio (mm)");
		tRadio.setColumns(4);
		tRadio.setText("1.96");

		// FLUIDOS

		lblFluido.setFont(new Font("Dialog", Font.BOLD, 14));
		lblFluido.setText("Fluido");

		lblDensidadFluido.setText("Densidad (g/cm3)");
		tDensidadFluido.setColumns(6);

		tDensidadFluido.setText("0.88");
		lblViscosidad.setText("Viscosidad (Kg/ms)");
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

		// Both choices share one Item, so funcionRespuesta tells them apart by event source.
		chEsfera.addItemListener(item);
		chFluido.addItemListener(item);

		btnEmpieza.setLabel("Empieza");
		btnPausa.setLabel("  Pausa  ");
		btnPaso.setLabel("Paso");

		this.add(panelControles, BorderLayout.SOUTH);
		this.add(canvas, BorderLayout.CENTER);
		panelControles.add(panelEsfera, BorderLayout.WEST);
		panelEsfera.add(panelDensidadEsfera, BorderLayout.CENTER);
		panelDensidadEsfera.add(lblDensidadEsfera, null);
		panelDensidadEsfera.add(tDensidadEsfera, null);
		panelEsfera.add(panelChEsfera, BorderLayout.NORTH);
		panelChEsfera.add(lblEsfera, null);
		panelChEsfera.add(chEsfera, null);
		panelEsfera.add(panelRadio, BorderLayout.SOUTH);
		panelRadio.add(lblRadio, null);
		panelRadio.add(tRadio, null);
		panelControles.add(panelFluido, BorderLayout.CENTER);
		panelFluido.add(panelChFluido, BorderLayout.NORTH);
		panelChFluido.add(lblFluido, null);
		panelChFluido.add(chFluido, null);
		panelFluido.add(panelDensidadFluido, BorderLayout.CENTER);
		panelDensidadFluido.add(lblDensidadFluido, null);
		panelDensidadFluido.add(tDensidadFluido, null);
		panelFluido.add(panelViscosidad, BorderLayout.SOUTH);
		panelViscosidad.add(lblViscosidad, null);
		panelViscosidad.add(tViscosidad, null);
		panelControles.add(panelBotones, BorderLayout.EAST);
		panelBotones.add(btnEmpieza, null);
		panelBotones.add(btnPausa, null);
		panelBotones.add(btnPaso, null);

		// Pausa and Paso stay disabled until Empieza has given the canvas its first parameters.
		btnPausa.setEnabled(false);
		btnPaso.setEnabled(false);

		// Se lanza el hilo

		hilo.start();

		} //END Init

	/**
	 * setNuevo must run before message 2, because it computes k, Vl and the scales and resets t, x
	 * and v. With the defaults (1.96 mm, 11.35 and 0.88 g/cm3, 0.391 kg/ms), k =
	 * 4500·0.391/(1.96²·11.35) ≈ 40.35 and Vl ≈ 0.224 m/s.
	 */
	void btnEmpieza_actionPerformed(ActionEvent e) { // CUANDO SE PULSA EL BOTON EMPIEZA

		btnPausa.setEnabled(true); // activar el botón pausa
		btnPaso.setEnabled(true);
		btnPausa.setLabel("  Pausa  ");
		bPausa = true;

		// COGE LOS PARAMETROS QUE ESTAN EN LOS CUADROS DE TEXTO

		double radio = Double.valueOf(tRadio.getText()).doubleValue();
		double viscosidad = Double.valueOf(tViscosidad.getText()).doubleValue();
		double densidadEsfera = Double.valueOf(tDensidadEsfera.getText()).doubleValue();
		double densidadFluido = Double.valueOf(tDensidadFluido.getText()).doubleValue();

		canvas.setNuevo(radio, densidadEsfera, densidadFluido, viscosidad);

		hilo.putMsg(2);
		}// end btnEmpieza_actionPerformed

	/**
	 * While the button reads Pausa, a press sends 0 and the label switches to Continua; otherwise
	 * a press sends 2 and the label switches back.
	 */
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

	/**
	 * After sending 1, the pause button is left in its Continua state, so the next press of it
	 * sends 2.
	 */
	void btnPaso_actionPerformed(ActionEvent e) { // CUANDO SE PULSA EL BOTON PASO

		hilo.putMsg(1);

		btnPausa.setLabel("Continua");
		bPausa = false;
	}

	public String getAppletInfo() {

		return "(C) Nombre Apellido. Universidad Ejemplo";

	}

  // (cuando se escoge a fluido o la esfera)
	void funcionRespuesta(ItemEvent e) {

		// Any source other than chEsfera is treated as chFluido, which holds because jbInit adds
		// Item only to these two choices.
		if(e.getSource() == chEsfera) {
			int indice = chEsfera.getSelectedIndex();
			// Only the text fields change here, so the new values take effect at the next Empieza.
			tDensidadEsfera.setText(String.valueOf(denEsfera[indice]));
		} else {
			int indice = chFluido.getSelectedIndex();
			tDensidadFluido.setText(String.valueOf(denFluido[indice]));
			tViscosidad.setText(String.valueOf(viscosidad[indice]));
		}

	}

}
