package stokes;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

/**
 * Draws the falling sphere, its force arrows and the v(t) graph into an off-screen buffer.
 * setNuevo resets the state and mover advances it.
 */
public class MiCanvas extends Canvas {

	StokesApplet parent;

	int wAncho, wAlto;// ancho y alto del canvas
	int cAlto, cAncho;// alto y ancho de un carácter
	int orgX, orgY, orgXX, orgYY;// origen de las escalas

	double escalaX, escalaY, escalaYY;// factores de escala

	double k;

	final double G = 9.8;// aceleración de la gravedad

	double dt = 0.1;// intevalo de tiempo
	double t = 0;// tiempo

  // posición, velocidad, velocidad límite

	double x, v, Vmax, Tmax, Xmax, Vl;

	Polygon pol = new Polygon();// trayectoria de la partícula
	Polygon flecha = new Polygon();// flecha que representa la fuerza
	Image imag;
	Graphics gBuffer;
	Dimension dim;

  // True cuando se ha pulsado el botón empieza

	boolean bNuevo = false;

	public MiCanvas(StokesApplet p) {

		parent = p;
		setBackground(Color.white);

	}

	// DIEZ ELEVADO A UN ENTERO
	private double potenciaDiez(int exponente) {

			// Builds 10^exponente by repeated multiplying or dividing. An exponente of 0 gives 1.
			double potencia = 1;

			if (exponente > 0) {
				for (int i = 0; i < exponente; i++)
					potencia *= 10;
			}

			if (exponente < 0) {
				for (int i = 0; i < -exponente; i++)
					potencia /= 10;
			}

			return potencia;

	}

	// ORDEN DE MAGNITUD DE UN NUMERO
	private double ordenMagnitud(double magnitud) {

			/*
      Devuelve la potencia de 10 que corresponde al orden
      de magnitud del nº introducido (se prueban exponentes
      entre -6 y 6)
      */

			int exponente = 0;

			// The first i whose truncated product is nonzero gives 10^-i. 0.037 first hits at i=2
			// (3.7), so 0.01 is returned, and 250 hits at i=-2, giving 100. Zero, or anything
			// below 10^-6, matches nothing and returns 1.
			for (int i = -6; i < 7; i++) {
				//multiplica la magnitud por una potencia de 10

				if ((int) (magnitud * potenciaDiez(i)) != 0) {

					exponente = -i;
					break;

				}

			}

			return potenciaDiez(exponente);

	}

	// ORIGEN DE LAS ESCALAS
	void origenEscalas(Graphics g) {

		// Must run before setNuevo, whose scales use wAncho, orgY and cAlto. The velocity graph
		// starts 20 character widths in and the position axis 10; one text line stays free at top
		// and bottom.
		wAncho = getSize().width;
		wAlto = getSize().height;
		cAlto = g.getFontMetrics().getHeight();
		cAncho = g.getFontMetrics().stringWidth("0");
		orgXX = 20 * cAncho;
		orgY = wAlto - cAlto;
		orgX = 10 * cAncho;
		orgYY = cAlto;
	}

	// DIBUJAR EJES
	void dibujaEjes(Graphics g) {

		String texto = "";
		g.setColor(Color.black);

		// Nothing is drawn until Empieza has set the scales.
		if (bNuevo) {

			//EJE X

			//eje horizontal
			g.drawLine(orgXX, orgY, wAncho, orgY);

			//marcas del eje
			for (int i = 1; i < 10; i++) {

				int x1 = orgXX + (int) (escalaX * i * Tmax);

				if (Tmax < 1) {
					// Labels are truncated to the decimals of Tmax: Tmax=0.01 gives pot=100, so
					// mark 3 reads 0.03.
					int pot = (int) Math.round(1 / Tmax);
					texto = String.valueOf(Math.floor(i * Tmax * pot) / pot);

				} else
					texto = String.valueOf(i * Tmax);

				g.drawString(
				texto,
				x1 - g.getFontMetrics().stringWidth(texto) / 2,
				orgY + cAlto);

				g.drawLine(x1, orgY - 2, x1, orgY + 2);

			}

			g.drawString("t(s)", wAncho - 3 * cAncho, orgY);

			// EJE VELOCIDAD

			//línea vertical
			g.drawLine(orgXX, 0, orgXX, wAlto);

			g.drawString("v(m/s)", orgXX + cAncho, cAlto);

			//marcas del eje

			for (int i = 1; i < 10; i++) {

				int y1 = orgY - (int) (escalaYY * i * Vmax);

				//comprueba si la variable representada
				// es menor que 1 y en caso
				//afirmativo ajusta el texto

				if (Vmax < 1) {
					int pot = (int) Math.round(1 / Vmax);
					texto = String.valueOf(Math.floor(i * Vmax * pot) / pot);
				}

				else
					texto = String.valueOf(i * Vmax);

				g.drawString(
				texto,
				orgXX - g.getFontMetrics().stringWidth(texto) - cAncho,
				y1 + cAlto / 2);

				// marca vertical

				g.drawLine(orgXX - 2, y1, orgXX + 2, y1);

			}

			// EJE X (VERTICAL)

			// línea vertical
			g.drawLine(orgX, 0, orgX, wAlto);
			g.drawString("x(m)", orgX + cAncho, cAlto / 2);

			// número de las marcas de la escala

			int nDivisiones = (int) (Xmax / ordenMagnitud(Xmax));

			// Marks run downward from orgYY, since position grows down the canvas. Xmax=0.04 with
			// order 0.01 gives 4 divisions.
			for (int i = 0; i <= nDivisiones; i++) {

				int y1 = orgYY + (int) (escalaY * i * Xmax / nDivisiones);

				if (Xmax < 1) { // números muy pequeños
					int pot = (int) Math.round(1 / ordenMagnitud(Xmax));
					texto = String.valueOf(Math.floor(i * Xmax * pot / nDivisiones) / pot);
				}

				else // números normales
					texto = String.valueOf(i * Xmax / nDivisiones);

				g.drawString(
				texto,
				orgX - g.getFontMetrics().stringWidth(texto) - cAncho,
				y1 + cAlto / 2);

				g.drawLine(orgX - 2, y1, orgX + 2, y1);

			}

		}

	}

	// FUNCION CALLADA POR EL BOTON EMPIEZA

	void setNuevo(
	double radio,
	double densidadEsfera,
	double densidadFluido,
	double viscosidad) {

		//constante de proporcionalidad
		k = 4500 * viscosidad / (radio * radio * densidadEsfera);

		//valor final de la velocidad
		Vl =
		2 * G / 10
		* (densidadEsfera - densidadFluido)
		* radio
		* radio
		/ (900 * viscosidad);

		// The two formulas above are Stokes' law with radius in mm and densities in g/cm3.
		// Converting to metres and kg/m3 turns 9η/(2r²ρ) into 4500η/(r²ρ), and 2gΔρr²/(9η) into
		// (2g/10)Δρr²/(900η).
		t = 0;// inicializan el tiempo, la posición y la velocidad
		x = 0;
		v = 0;

		// The run spans 5.5 time constants 1/k, by which v is within 0.5% of Vl. dt below splits
		// this into 200 steps, and each axis carries 10 marks of Tmax or Vmax.
		Tmax = ordenMagnitud(5.5 / k);
		escalaX = (wAncho - orgXX) / (Tmax * 10);// escala x de la velocidad

		Vmax = ordenMagnitud(Vl);
		escalaYY = orgY / (Vmax * 10);// escala y de la velocidad

    // posición máxima en función de k y de Vl

		double Xl = Vl * 4.5 / k;
		// Xl is x(t) at t=5.5/k, since Vl(5.5-(1-e^-5.5))/k is about 4.5Vl/k. Xmax rounds it up to
		// the next step of its order: Xl=0.037 gives (3+1)*0.01=0.04.
		Xmax = ((int) (Xl / ordenMagnitud(Xl)) + 1) * ordenMagnitud(Xl);
		escalaY = (wAlto - 2 * cAlto) / Xmax;// escala y de la posisción

    // intervalo de tiempo en...

		dt = 5.5 / (k * 200);// función de k

		pol.npoints = 0;// trayectoria de la partícula
		bNuevo = true;

		repaint();

	}

	public void paint(Graphics g) {

		origenEscalas(g);
		// Goes straight to the buffered update, so the screen is never cleared to the background
		// first.
		update(g); // cuando se llama a repaint, éste llama a update

	}

	void mover() { // lo llama el hilo para que mueva la particula

		t += dt;// t es el tiempo real
		// Closed-form v(t) and x(t) are evaluated at each t, so no error builds up over the steps;
		// only t advances by dt.
		v = Vl * (1 - Math.exp(-k * t));// v(t) función dada
		x = Vl * t - Vl * (1 - Math.exp(-k * t)) / k;// x(t) función dada

		// Sends the same message 0 that the Pausa button sends when it stops the run.
		if (x > Xmax) parent.hilo.putMsg(0);// la partícula se sale del canvas?

    /* llama a update: antes de llamar a paint, llama a update,
      el cual, por defecto, pinta un rectangulo del color
      de fondo antes de llamar a paint, este rectángulo
      hay que borrarlo para que no aparezcan borrones
     */

		repaint();

	}

	// DIBUJA LA PARTICULA (bola, trayectoria, flecha hacia arriba y abajo)

	public void mueveParticula(Graphics g) {

		// Position is drawn downward from orgYY at escalaY pixels per metre.
		int y1 = orgYY + (int) (x * escalaY);

		g.setColor(Color.red);

		g.fillOval(orgX + cAncho, y1 - cAncho / 2, cAncho, cAncho);

		// Vl*k equals g(ρs-ρf)/ρs, weight minus buoyancy per unit mass. The drag arrow k*v grows
		// toward it as v approaches Vl.
		flechaFuerza(g, Color.red, -1, Vl * k);// flecha del peso menos el empuje

		flechaFuerza(g, Color.blue, 1, k * v);// flecha de la fuerza de Stokes

		//trayectoria de la partícula

		y1 = orgY - (int) (v * escalaYY);
		// Every paint appends one vertex, so the curve holds one point per repaint since setNuevo.
		int x1 = orgXX + (int) (t * escalaX);

		// pol es la cola de puntos que han ido apareciendo durante el recorrido

		pol.addPoint(x1, y1);
		g.setColor(Color.blue);
		g.drawPolyline(pol.xpoints, pol.ypoints, pol.npoints);

	}

	// FLECHAS INDICANDO LA DIRECCION DE LAS FUERZAS
	void flechaFuerza(Graphics g, Color color, int sgn, double f0) {

		int y2 = orgYY + (int) (x * escalaY);// posición que va alcanzando la partícula
		int x2 = orgX + 4 * cAncho;

		// f0 is a force per unit mass, and a force of G draws an arrow two text lines long. An sgn
		// of -1 makes the length negative, which points the arrow down.
		int lon = (int) (sgn * f0 * 2 * cAlto / G);// longitud proporcional a la fuerza

		// Also skips arrows shorter than one pixel after truncation.
		if (lon == 0) return; // no representa la fuerza si la flecha tiene longitud nula

		flecha.npoints = 0;// borrar

		flecha.addPoint(x2 + 2, y2);
		flecha.addPoint(x2 + 2, y2 - lon);
		flecha.addPoint(x2 + 4, y2 - lon);
		// Seven points form a 4-pixel shaft and an 8-pixel head, with the tip 4 pixels beyond the
		// length on the side given by sgn.
		flecha.addPoint(x2, y2 - lon - 4 * sgn);
		flecha.addPoint(x2 - 4, y2 - lon);
		flecha.addPoint(x2 - 2, y2 - lon);
		flecha.addPoint(x2 - 2, y2);

		g.setColor(color);
		g.fillPolygon(flecha);

	}

	// MUESTRA VALORES
	// (tiempo, posicion, velocidad y aceleración)

	void muestraValores(Graphics g) {

		g.setColor(Color.cyan);
		g.fillRect(orgXX + 8 * cAncho,
			   0,
			   wAncho - orgXX - 4 * cAncho,
			   cAlto + cAlto / 4);

		g.setColor(Color.black);
		// Values are floored to three decimals, so negatives round away from zero.
		String str = "t: " + String.valueOf((Math.floor(t * 1000) / 1000));
		int x1 = orgXX + 10 * cAncho;

		g.drawString(str, x1, cAlto);

		str = "x: " + String.valueOf((Math.floor(x * 1000) / 1000));
		x1 += (wAncho - orgXX - 10 * cAncho) / 4;

		g.drawString(str, x1, cAlto);

		str = "v: " + String.valueOf((Math.floor(v * 1000) / 1000));
		x1 += (wAncho - orgXX - 10 * cAncho) / 4;

		g.drawString(str, x1, cAlto);

		// a = k(Vl - v), the derivative of v(t).
		str = "a: " + String.valueOf((Math.floor((Vl * k - k * v) * 1000) / 1000));
		x1 += (wAncho - orgXX - 10 * cAncho) / 4;

		g.drawString(str, x1, cAlto);

	}

  /* Para evitar el parpadeo, update dibuja en un buffer
  y luego hace drawImage de la imagen completa.
  El buffer se crea si no existe o si cambia el tamaño.
  */

	public void update(Graphics g) {

		Dimension d = getSize();

		// The buffer is built on the first call and rebuilt whenever the size changes. gBuffer is
		// tested first because dim is null until then.
		if (gBuffer == null || d.width != dim.width || d.height != dim.height) {

			dim = d;
			imag = createImage(d.width, d.height);
			gBuffer = imag.getGraphics();

		}

		gBuffer.setColor(getBackground());
		gBuffer.fillRect(0, 0, d.width, d.height);
		gBuffer.setColor(Color.black);

		dibujaEjes(gBuffer);
		mueveParticula(gBuffer);
		muestraValores(gBuffer);
		g.drawImage(imag, 0, 0, null);

	}

}
