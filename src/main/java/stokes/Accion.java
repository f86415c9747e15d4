package stokes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Accion implements ActionListener {

  StokesApplet applet;

  public Accion(StokesApplet adaptee) {
    applet = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    // btnEmpieza, btnPausa and btnPaso all report here, told apart by their source.
    Object source = e.getSource();
    if (source == applet.btnEmpieza) {
      applet.btnEmpieza_actionPerformed(e);
    } else if (source == applet.btnPausa) {
      applet.btnPausa_actionPerformed(e);
    } else if (source == applet.btnPaso) {
      applet.btnPaso_actionPerformed(e);
    }
  }
}
