/*
 * Hosts the applet in a shown frame, as a browser would, then drives its buttons and choices
 * through the AWT event queue. Each test reads the fields of the applet and its canvas. The sphere
 * is moved by the Hilo thread, not the event thread, so tests poll with a timeout (espera, parado)
 * instead of asserting at once.
 */
package stokes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.net.URL;
import java.util.function.BooleanSupplier;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each control of the applet, used as its host sets it up: the WIDTH and HEIGHT parameters, a shown frame, init(). */
class StokesAppletTest {

  Frame frame;
  StokesApplet applet;
  MiCanvas canvas;

  @BeforeEach
  void arranca() throws Exception {
    applet = new StokesApplet();
    applet.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return null; }
      public URL getCodeBase() { return null; }
      // WIDTH and HEIGHT give 640 and 480, which startsWithPlomoInAceite expects as the applet's
      // size; any other parameter is null.
      public String getParameter(String name) { return name.equals("WIDTH") ? "640" : name.equals("HEIGHT") ? "480" : null; }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int width, int height) { }
    });
    frame = new Frame();
    // With no layout manager the frame leaves the applet's bounds alone, so the 640x480 check sees
    // the size the applet set itself, not the frame's 700x560.
    frame.setLayout(null);
    frame.add(applet);
    frame.setSize(700, 560);
    frame.setVisible(true);
    applet.init();
    applet.validate();
    canvas = applet.canvas;
    espera(() -> canvas.wAncho > 0); // the first paint has set the scales' origin
  }

  @AfterEach
  void cierra() {
    // Hilo is a daemon thread, so a worker left waiting does not keep the JVM alive after the
    // tests.
    frame.dispose();
  }

  static void espera(BooleanSupplier condicion) throws InterruptedException {
    // Polls every 10 ms and fails with "timed out" after 20 seconds.
    long fin = System.currentTimeMillis() + 20000;
    while (!condicion.getAsBoolean()) {
      assertTrue(System.currentTimeMillis() < fin, "timed out");
      Thread.sleep(10);
    }
  }

  static void pulsa(Button boton) throws Exception {
    // invokeAndWait returns only after Accion has handled the event, so the next assertion sees
    // the new labels and enabled states.
    EventQueue.invokeAndWait(() -> boton.dispatchEvent(new ActionEvent(boton, ActionEvent.ACTION_PERFORMED, boton.getLabel())));
  }

  static void escoge(Choice choice, int indice) throws Exception {
    EventQueue.invokeAndWait(() -> {
      // select does not fire an ItemEvent by itself, so the event is dispatched by hand to reach
      // the choice's listener.
      choice.select(indice);
      choice.dispatchEvent(new ItemEvent(choice, ItemEvent.ITEM_STATE_CHANGED, choice.getSelectedItem(), ItemEvent.SELECTED));
    });
  }

  // Waits until the thread no longer moves the sphere, and gives the time it stopped at.
  double parado() throws InterruptedException {
    long fin = System.currentTimeMillis() + 20000;
    double antes;
    // Samples t every 150 ms, far longer than Hilo's 30 ms pause, and returns once two samples
    // agree, failing after 20 seconds.
    do {
      assertTrue(System.currentTimeMillis() < fin, "still running");
      antes = canvas.t;
      Thread.sleep(150);
    } while (canvas.t != antes);
    return antes;
  }

  @Test
  void startsWithPlomoInAceite() {
    assertEquals(new Dimension(640, 480), applet.getSize());
    assertEquals("Plomo", applet.chEsfera.getSelectedItem());
    assertEquals("Aceite", applet.chFluido.getSelectedItem());
    assertEquals("11.35", applet.tDensidadEsfera.getText());
    assertEquals("1.96", applet.tRadio.getText());
    assertEquals("0.88", applet.tDensidadFluido.getText());
    assertEquals("0.391", applet.tViscosidad.getText());
    assertFalse(applet.btnPausa.isEnabled());
    assertFalse(applet.btnPaso.isEnabled());
    assertTrue(applet.hilo.isAlive());
  }

  @Test
  void choicesFillTheirFields() throws Exception {
    escoge(applet.chEsfera, 0);
    assertEquals("7.88", applet.tDensidadEsfera.getText());
    // Choosing a fluid sets its density and viscosity and leaves the sphere's density unchanged.
    escoge(applet.chFluido, 1);
    assertEquals("1.26", applet.tDensidadFluido.getText());
    assertEquals("1.3923", applet.tViscosidad.getText());
    assertEquals("7.88", applet.tDensidadEsfera.getText());
  }

  @Test
  void aFieldLeftWithoutANumberGetsItsValueBack() {
    TextField campo = applet.tRadio;
    // Double.valueOf rejects both "" and "abc", so those two are put back; "2.5" parses and stays.
    for (String texto : new String[] {"", "abc", "2.5"}) {
      String anterior = campo.getText();
      // The listeners are called directly instead of moving real focus, and each round starts with
      // focusGained so that anterior holds the text shown just before.
      for (FocusListener l : campo.getFocusListeners()) l.focusGained(new FocusEvent(campo, FocusEvent.FOCUS_GAINED));
      campo.setText(texto);
      for (FocusListener l : campo.getFocusListeners()) l.focusLost(new FocusEvent(campo, FocusEvent.FOCUS_LOST));
      assertEquals(texto.equals("2.5") ? "2.5" : anterior, campo.getText());
    }
  }

  @Test
  void empiezaRunsUntilTheSpherePassesXmax() throws Exception {
    pulsa(applet.btnEmpieza);
    // Both buttons start disabled and are enabled by Empieza.
    assertTrue(applet.btnPausa.isEnabled() && applet.btnPaso.isEnabled());
    espera(() -> canvas.x > canvas.Xmax);
    double t = parado();
    // The time one step before the stop, used to place the sphere by the closed form.
    double anterior = t - canvas.dt;
    // stopped at the first step past Xmax
    assertTrue(canvas.Vl * anterior - canvas.Vl * (1 - Math.exp(-canvas.k * anterior)) / canvas.k <= canvas.Xmax);
    assertTrue(canvas.pol.npoints > 100, "the v(t) curve grew: " + canvas.pol.npoints);
  }

  @Test
  void pausaStopsAndContinuaResumes() throws Exception {
    pulsa(applet.btnEmpieza);
    espera(() -> canvas.t > 0);
    // Pausa relabels itself "Continua" and the sphere halts short of Xmax.
    pulsa(applet.btnPausa);
    assertEquals("Continua", applet.btnPausa.getLabel());
    double t = parado();
    assertTrue(canvas.x < canvas.Xmax);
    pulsa(applet.btnPausa);
    // The label is compared with its padding spaces, so those must stay.
    assertEquals("  Pausa  ", applet.btnPausa.getLabel());
    espera(() -> canvas.t > t);
  }

  @Test
  void pasoTakesOneStepAndStaysPaused() throws Exception {
    pulsa(applet.btnEmpieza);
    espera(() -> canvas.t > 0);
    pulsa(applet.btnPausa);
    double t = parado();
    // From a pause Paso takes a single step: Hilo's getMsg sets a step message back to 0, so the
    // label stays "Continua" and t stops exactly one dt later.
    pulsa(applet.btnPaso);
    assertEquals("Continua", applet.btnPausa.getLabel());
    espera(() -> canvas.t > t);
    assertEquals(t + canvas.dt, parado(), 1e-12);
  }
}
