package stokes;

class Hilo extends Thread {

  StokesApplet applet;

  // Último mensaje recibido: 0 pausa, 1 un paso, 2 en marcha.
  int msg = 0;

  // Pausa entre dos pasos en marcha (ms).
  final long RETARDO = 30;

  public Hilo(StokesApplet adaptee) {
    applet = adaptee;
    setDaemon(true);
  }

  // Never waits, so the thread itself may call it from canvas.mover().
  public synchronized void putMsg(int m) {
    msg = m;
    notify();
  }

  // Waits while paused; a single step is taken once and leaves the thread paused.
  synchronized int getMsg() throws InterruptedException {
    while (msg == 0) {
      wait();
    }
    int m = msg;
    if (m == 1) {
      msg = 0;
    }
    return m;
  }

  public void run() {
    try {
      while (true) {
        int m = getMsg();
        applet.canvas.mover();
        if (m == 2) {
          sleep(RETARDO);
        }
      }
    } catch (InterruptedException e) {
      // el hilo termina
    }
  }
}
