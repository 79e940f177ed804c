/*
 * Shows an ImageCanvas as the current screen when the MIDlet starts, and runs that canvas's run
 * method on its own thread; pausing or destroying only clears the stored thread reference.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class guruguru extends MIDlet implements CommandListener {
    /**
     * 中央表示ディスプレイ
     */
    private Display display;
    /**
     * 画像を表示するキャンバス
     */
    private ImageCanvas canvas;

    private Thread thread;

    public guruguru() {
        super();
        // The Display is fetched once here, so startApp can put the canvas on screen.
        display = Display.getDisplay( this );
    }

    /**
     * 画像を表示するキャンバスを表示し
     * 画像表示スレッドを開始します
     */
    public void startApp() {
        // Each startApp call, including a restart after pause, builds a new canvas and thread.
        canvas = new ImageCanvas( this );
        display.setCurrent( canvas );
        canvas.setDisplay( display );

        // The canvas is the thread's Runnable.
        thread = new Thread(canvas);
        thread.start();
    }

    /**
     * 画像表示スレッドへの参照を破棄します
     */
    public void pauseApp(){
        thread = null;
    }

    /**
     * 画像表示スレッドへの参照を破棄します
     */
    public void destroyApp( boolean unconditional ){
        thread = null;
    }

    public void commandAction( Command command, Displayable displayable ){
    }
}
