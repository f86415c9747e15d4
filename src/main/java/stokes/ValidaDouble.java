package stokes;

import java.awt.TextField;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class ValidaDouble implements FocusListener {

  // Texto del campo cuando ganó el foco; one listener serves the four fields, one at a time.
  String anterior = "";

  public void focusGained(FocusEvent e) {
    anterior = ((TextField) e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo = (TextField) e.getSource();
    // Parsed as btnEmpieza_actionPerformed parses it; text that is not a number is undone.
    try {
      Double.valueOf(campo.getText());
    } catch (NumberFormatException ex) {
      campo.setText(anterior);
    }
  }
}
