/*
 * Passes each item-state change it receives straight on to applet.funcionRespuesta.
 */
package stokes;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class Item implements ItemListener {

  StokesApplet applet;

  public Item(StokesApplet adaptee) {
    applet = adaptee;
  }

  public void itemStateChanged(ItemEvent e) {
    applet.funcionRespuesta(e);
  }
}
