package com.tallezo.maplembse.capella.adapter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.openmbee.mpspi.exceptions.MPException;

/**
 * Thread that opens dialog boxes on its own display and waits for them to close.
 */
public class CapellaDialogBox extends Thread
{
  private Display display;
  private Dialog targetDialog = null;

  
  /**
   * Starting in the constructor means the dialog thread is already waiting in run by the time the
   * first open call hands it a dialog. As a daemon thread it does not keep the JVM running.
   */
  public CapellaDialogBox() {
    super("FormualDialogBox");
    setDaemon(true);
    start();
  }

  /**
   * The display is created on first use by the calling thread, and SWT binds a Display to the
   * thread that creates it. Because openDialog is only called from run, the display belongs to
   * this dialog thread.
   */
  public Display getDisplay() {
    if (this.display != null) {
      return this.display;
    }
    this.display = Display.findDisplay(Thread.currentThread());
    if (this.display == null) {
      this.display = new Display();
    }
    return this.display;
  }

  public Dialog getTargetDialog() {
    return targetDialog;
  }
  
  public int messageBox(String title, String message, int style) {
    MBox mbox = new MBox(title, message, style);
    open(mbox);
    return mbox.getResult();
  }
  
  public int messageBox(String message, int style) {
    MBox mbox = new MBox( message, style);
    open(mbox);
    return mbox.getResult();
  }
  
  public boolean messageBoxAsk(String message) {
    return messageBox(message, SWT.ICON_QUESTION | SWT.OK | SWT.CANCEL) == SWT.OK;
  }

  public boolean messageBoxErr(String message) {
    return messageBox(message, SWT.ICON_ERROR | SWT.OK | SWT.CANCEL) == SWT.OK;
  }
  
  /**
   * Blocks the caller until the dialog has closed. Only one dialog is open at a time, so the first
   * loop waits until any earlier dialog has been cleared.
   */
  public void open(Dialog dialog) {
    synchronized (this) {
      while (this.targetDialog != null) {
        waitInternal();
      }
      this.targetDialog = dialog;
      notify();
      // Waits until this dialog is cleared, either by openDialog after its shell is disposed or by
      // run when opening it throws.
      while (this.targetDialog == dialog) {
        waitInternal();
      }
    }
  }

  @Override
  public void run() {
    // The monitor is held for as long as a dialog is open. The caller's wait releases it, and
    // other open callers block at entry meanwhile.
    synchronized (this) {
      while (true) {
        if (this.targetDialog != null) {          
          try {
            openDialog(this.targetDialog);
          } catch (Throwable th) {              
            // Dropping the dialog on any failure lets the waiting open call return instead of
            // blocking forever. The closed display is dropped too, so the next dialog gets a new one.
            this.targetDialog = null;
            if (display != null) display.close();
            display = null;
          }
          notifyAll();
        } else {
          waitInternal();
        }
      }
    }
  }

  private void openDialog(Dialog dialog) throws MPException {
    Display d = getDisplay();
    Shell shell = dialog.open(d);
    while (!(shell.isDisposed())) {
      if (!d.readAndDispatch())
        d.sleep();
    }
    this.targetDialog = null;
  }

  /**
   * Interrupts are ignored; every caller re-checks its own loop condition after waking.
   */
  private void waitInternal() {
    try {
      wait();
    } catch (InterruptedException e) {
    }
  }
  
  private static class MBox implements Dialog {
    private final String message;
    private int result;
    private final int style;
    private String title="";

    public MBox(String message, int style) {
      this.message = message;
      this.style = style;
    }

    public MBox(String title, String message, int style) {
      this.title = title;
      this.message = message;
      this.style = style;
    }
    
    public int getResult() {
      return this.result;
    }

    @Override
    public Shell open(Display display) {
      Shell shell = new Shell(display, SWT.SYSTEM_MODAL | SWT.ON_TOP | SWT.TITLE);
      shell.setText("MapleMBSE Formula Evaluation");
      MessageBox mbox = new MessageBox(shell, this.style);
      mbox.setText(title);
      mbox.setMessage(this.message);
      // MessageBox.open blocks until the box is closed and returns the pressed button, for example
      // SWT.OK. Closing the shell right after ends openDialog's event loop at once.
      this.result = mbox.open();
      shell.close();      
      return shell;
    }
  }
}
