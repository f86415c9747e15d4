/*
 * Checks MiCanvas without a window: setNuevo and mover are called directly on a canvas built with
 * a null applet, and the axis texts are read through a Graphics that records strings. The first
 * two tests check the scales and the motion against Stokes' law, and the last two check which
 * scale the axis labels follow.
 */
package stokes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DebugGraphics;
import org.junit.jupiter.api.Test;

/** The rules a run rests on: Stokes' law in setNuevo and mover, and the axis labels. */
class MiCanvasTest {

  @Test
  void setNuevoScalesTheDefaultInput() {
    MiCanvas canvas = new MiCanvas(null);
    // The scales are expected at one significant digit of the raw values noted beside them, so
    // 0.136 rounds down to 0.1 while 0.025 rounds up to 0.03.
    canvas.setNuevo(1.96, 11.35, 0.88, 0.391);
    assertEquals(40.353, canvas.k, 1e-3);
    assertEquals(0.22403, canvas.Vl, 1e-5);
    assertEquals(0.1, canvas.Tmax, 1e-12); // 5.5 / k = 0.136
    assertEquals(0.1, canvas.Vmax, 1e-12); // Vl = 0.224
    assertEquals(0.03, canvas.Xmax, 1e-12); // 4.5 Vl / k = 0.025
  }

  @Test
  void moverFollowsTheClosedForm() {
    MiCanvas canvas = new MiCanvas(null);
    canvas.setNuevo(1.96, 11.35, 0.88, 0.391);
    for (int i = 0; i < 50; i++) canvas.mover();
    // The time after 50 steps must equal 50 dt to 1e-12, so each step adds exactly dt.
    double t = 50 * canvas.dt;
    assertEquals(t, canvas.t, 1e-12);
    // At a 1e-12 tolerance, mover must land on the exact solution v = Vl(1 - e^(-kt)), not on an
    // approximation that drifts step by step.
    assertEquals(canvas.Vl * (1 - Math.exp(-canvas.k * t)), canvas.v, 1e-12);
    assertEquals(canvas.Vl * t - canvas.Vl * (1 - Math.exp(-canvas.k * t)) / canvas.k, canvas.x, 1e-12);
  }

  @Test
  void velocityLabelsFollowVmaxNotTmax() {
    MiCanvas canvas = new MiCanvas(null);
    // These inputs make the two scales differ by a factor of ten, so the v labels show which scale
    // set them.
    canvas.setNuevo(1.96, 1.05, 1, 0.00105); // Tmax = 1, Vmax = 0.1
    assertEquals(1, canvas.Tmax, 1e-12);
    assertEquals(0.1, canvas.Vmax, 1e-12);
    List<String> textos = textos(canvas);
    int v = textos.indexOf("v(m/s)");
    // The nine labels after "v(m/s)" are multiples of Vmax.
    assertEquals(List.of("0.1", "0.2", "0.3", "0.4", "0.5", "0.6", "0.7", "0.8", "0.9"), textos.subList(v + 1, v + 10));
  }

  @Test
  void labelsOfTinyScalesStartAtTheirFirstMark() {
    MiCanvas canvas = new MiCanvas(null);
    canvas.setNuevo(0.1, 2.7, 1.26, 1.3923); // Aluminio in Glicerina: Tmax = Vmax = 0.00001
    List<String> textos = textos(canvas);
    List<String> marcas = List.of("1.0E-5", "2.0E-5", "3.0E-5", "4.0E-5", "5.0E-5", "6.0E-5", "7.0E-5", "8.0E-5", "9.0E-5");
    // Labels come out in Double.toString's scientific form at this size, and the first one is the
    // first mark, not zero.
    assertEquals(marcas, textos.subList(0, 9));
    int v = textos.indexOf("v(m/s)");
    assertEquals(marcas, textos.subList(v + 1, v + 10));
  }

  /** The texts that dibujaEjes draws, in order: t labels, "t(s)", "v(m/s)", v labels, x axis. */
  private static List<String> textos(MiCanvas canvas) {
    List<String> textos = new ArrayList<>();
    // Only drawString is overridden, so text is recorded in order while lines and shapes still go
    // to the image.
    Graphics g = new DebugGraphics(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB).getGraphics()) {
      public void drawString(String texto, int x, int y) {
        textos.add(texto);
      }
    };
    canvas.dibujaEjes(g);
    return textos;
  }
}
