/*
 * Opens a frame that shows a GDCanvas and lets the user switch its drawing options from a Setting
 * menu. Each option's state lives in a GDPrefValue that FileAnalyzer reads in the constructor. The
 * constructor builds the layout and menus, applying each saved flag to the canvas at once, then
 * hands the canvas a Vector it shares with the SETISupport boss. Each checkbox toggle writes 1 or
 * 0 into the prefs, forwards the flag to the canvas and saves the prefs file straight away.
 * Closing through either the window or the Close item stores the current bounds, saves prefs,
 * disposes the frame and calls the boss's clearGdx.
 */
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Vector;

public class GDViewer extends Frame {

  /**
   * Set once addNotify has grown the frame by its insets, so a later addNotify does not add the
   * insets a second time.
   */
  boolean fComponentsAdjusted = false;
  boolean startUpFlag = true; // 起動時に一回だけ呼び出すために

  SETISupport boss;
  GDCanvas maincanvas;
  /**
   * Loaded once in the constructor; menu toggles and window closing change it and write it back
   * through FileAnalyzer.
   */
  GDPrefValue pref;
  MenuBar mainMenuBar;
  Menu fileMenu;
  Menu settingMenu;
	MenuItem miExit;
	CheckboxMenuItem miCrossLine;
	CheckboxMenuItem miArrow;
	CheckboxMenuItem miHiCur;
	CheckboxMenuItem miBlink;
	CheckboxMenuItem miSnow;

  /**
   * pref must be read before initLayout, which sizes the frame and sets the menu checks from it,
   * and setData needs the maincanvas that initLayout creates.
   */
  public GDViewer(SETISupport boss) {
    this.boss = boss;
    pref = FileAnalyzer.readGDPrefs();
    initLayout();
    setData();
    SymWindow aSymWindow = new SymWindow();
    this.addWindowListener(aSymWindow);
    SymComponent aSymComponent = new SymComponent();
    this.addComponentListener(aSymComponent);
  }

	/**
	 * The same Vector instance is passed first to the boss and then to the canvas, so both hold
	 * one shared list object.
	 */
	public void setData() {
  	Vector maxVct = new Vector();
  	boss.setMxData(maxVct);
  	maincanvas.setData(maxVct);
  }

  public void initLayout() {
    setTitle("SETI@Support Gaussian Distribution");
    // Bounds come from the saved prefs; GDViewer_ComponentShown applies them again on first show,
    // or a 400x400 default if a saved dimension is zero.
    Rectangle r = pref.getBound();
    int w = r.width;
    int h = r.height;
    setLocation(r.x, r.y);
    setLayout(new BorderLayout(0, 0));
    setVisible(false);
    setSize(w, h);
    maincanvas = new GDCanvas(this);
    maincanvas.start();
    add("Center", maincanvas);

    //-- メニューの作成
	mainMenuBar = new MenuBar();
    fileMenu = new Menu("File");
	miExit = new MenuItem("Close");
    fileMenu.add(miExit);

	boolean f;
  	settingMenu = new Menu("Setting");
  	// Each pref is an int where 0 means off and any other value means on; the flag goes to the
  	// canvas right away so the drawing matches the checkbox before any toggle.
  	if (pref.getClPref() == 0) {
  		f = false;
  	} else {
  		f = true;
  	}
	miCrossLine = new CheckboxMenuItem("Cross Line", f);
	this.miCrossLineAction(f);
	settingMenu.add(miCrossLine);

  	if (pref.getArPref() == 0) {
  		f = false;
  	} else {
  		f = true;
  	}
	miArrow = new CheckboxMenuItem("Arrow", f);
	this.miArrowAction(f);
	settingMenu.add(miArrow);

  	if (pref.getHiCurPref() == 0) {
  		f = false;
  	} else {
  		f = true;
  	}
	miHiCur = new CheckboxMenuItem("Highlight analyzing data", f);
	this.miHiCurAction(f);
	settingMenu.add(miHiCur);

  	if (pref.getBlinkPref() == 0) {
  		f = false;
  	} else {
  		f = true;
  	}
	miBlink = new CheckboxMenuItem("Blink", f);
	this.miBlinkAction(f);
	settingMenu.add(miBlink);

  	if (pref.getSnowPref() == 0) {
  		f = false;
  	} else {
  		f = true;
  	}
	miSnow = new CheckboxMenuItem("View", f);
	this.miSnowAction(f);
  	// The View item is put in the menu only when a file named goro exists in the working
  	// directory, yet its saved flag is still applied and its listener still registered either way.
  	if (new File("goro").exists()) {
		settingMenu.add(miSnow);
    }

	mainMenuBar.add(fileMenu);
	mainMenuBar.add(settingMenu);
	setMenuBar(mainMenuBar);

    // register the action listener
    SymAction symObj = new SymAction();
    miExit.addActionListener(symObj);
    // One SymItem instance serves all five checkboxes and tells them apart by event source.
    SymItem symObj2 = new SymItem();
	miCrossLine.addItemListener(symObj2);
	miArrow.addItemListener(symObj2);
	miHiCur.addItemListener(symObj2);
	miBlink.addItemListener(symObj2);
	miSnow.addItemListener(symObj2);
  }

  public void setVisible(boolean b) {
    super.setVisible(b);
  }

  public void addNotify() {
    // The size is read before super.addNotify because insets are known only once the native peer
    // exists; the frame then grows by the insets so the content area keeps that size, e.g. 400x300
    // with insets 4, 4, 30, 4 becomes 408x334.
    Dimension d = getSize();
    super.addNotify();
    if (fComponentsAdjusted) {
      return;
    }
    // Adjust components according to the insets
    setSize(getInsets().left + getInsets().right + d.width, getInsets().top + getInsets().bottom + d.height);
    Component components[] = getComponents();
    // Each component is shifted by the top-left inset so it starts inside the window decorations.
    for (int i = 0; i < components.length; i++) {
      Point p = components[i].getLocation();
      p.translate(getInsets().left, getInsets().top);
      components[i].setLocation(p);
    }
    fComponentsAdjusted = true;
  }

  /**
   * Only updates the in-memory prefs; nothing is written until fileOutPref runs.
   */
  public void setBoundPref(Rectangle r) {
  	pref.setBound(r);
  }

  private void fileOutPref() {
  	FileAnalyzer.fileOutGDPrefs(pref);
  }

  public void setAnimeTime(int msec) {
  	maincanvas.setAnimeTime(msec);
  }

  public void resetSleepThread() {
    boss.resetSleepThread();
  }

  //
  // event handler
  //

  class SymWindow extends WindowAdapter {
    /**
     * Each handler checks that the source is this frame before dispatching to the matching
     * GDViewer_ method.
     */
    public void windowDeactivated(WindowEvent event) {
      Object object = event.getSource();
      if (object == GDViewer.this) {
        GDViewer_WindowDeactivated(event);
      }
    }

    public void windowActivated(WindowEvent event) {
      Object object = event.getSource();
      if (object == GDViewer.this) {
        GDViewer_WindowActivated(event);
      }
    }
    public void windowClosing(WindowEvent event) {
      Object object = event.getSource();
      if (object == GDViewer.this) {
        GDViewer_WindowClosing(event);
      }
    }

    public void windowOpened(WindowEvent event) {
      Object object = event.getSource();
      if (object == GDViewer.this) {
        GDViewer_WindowOpened(event);
      }
    }
  }

	class SymAction implements ActionListener {
		public void actionPerformed(ActionEvent event) {
		  Object object = event.getSource();
		  // The Close item takes the same path as the window's close box; GDViewer_WindowClosing
		  // never reads its event, so null is accepted.
		  if (object == miExit)
		    GDViewer_WindowClosing(null);
		}
	}
	
	class SymItem implements ItemListener {
	  public void itemStateChanged(ItemEvent event) {
		  Object object = event.getSource();
		  if (object == miCrossLine) {
		  	if (miCrossLine.getState()) {
				pref.setClPref(1);
		  	} else {
				pref.setClPref(0);
		  	}
		    miCrossLineAction(miCrossLine.getState());
		  } else if (object == miArrow) {
		  	if (miArrow.getState()) {
				pref.setArPref(1);
		  	} else {
				pref.setArPref(0);
		  	}
		    miArrowAction(miArrow.getState());
		  } else if (object == miHiCur) {
		  	if (miHiCur.getState()) {
				pref.setHiCurPref(1);
		  	} else {
				pref.setHiCurPref(0);
		  	}
		    miHiCurAction(miHiCur.getState());
		  } else if (object == miBlink) {
		  	if (miBlink.getState()) {
				pref.setBlinkPref(1);
		  	} else {
				pref.setBlinkPref(0);
		  	}
		    miBlinkAction(miBlink.getState());
		  } else if (object == miSnow) {
		  	if (miSnow.getState()) {
				pref.setSnowPref(1);
		  	} else {
				pref.setSnowPref(0);
		  	}
		    miSnowAction(miSnow.getState());
		  }
		  // Runs after any item event, so every toggle is saved to file immediately.
		  fileOutPref();
		}
	}

	void miExit_Action(ActionEvent event) {
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	}

	private void miCrossLineAction(boolean swf) {
		maincanvas.setCenterLineFlag(swf);
	}

	private void miArrowAction(boolean swf) {
		maincanvas.setDrawArrowFlag(swf);
	}

	private void miHiCurAction(boolean swf) {
		maincanvas.setHiCurFlag(swf);
	}

	private void miBlinkAction(boolean swf) {
		maincanvas.setBlinkFlag(swf);
	}

	private void miSnowAction(boolean swf) { //On/Off of the snow view
		maincanvas.setSnowFlag(swf);
	}

	void GDViewer_WindowClosing(WindowEvent event) {
	    // Bounds are read before dispose so the saved rectangle is the window as last shown, and
	    // clearGdx runs last, after the frame is gone.
	    setBoundPref(getBounds());
	    fileOutPref();
	    setVisible(false);
	    dispose();
	    boss.clearGdx();
	}

	public void update() {
		maincanvas.repaint();
	}

	void GDViewer_WindowOpened(WindowEvent event) {
	}

	void GDViewer_WindowActivated(WindowEvent event) {
		resetSleepThread();
	}

	void GDViewer_WindowDeactivated(WindowEvent event) {
		// The boss handler receives null in place of an event object.
		boss.SETISupport_WindowDeactivated(null);
	}

	void GDViewer_ComponentMoved(java.awt.event.ComponentEvent event) {
	}

	class SymComponent extends java.awt.event.ComponentAdapter {
	  public void componentShown(java.awt.event.ComponentEvent event) {
	    Object object = event.getSource();
	    if (object == GDViewer.this) {
	      GDViewer_ComponentShown(event);
	    }
	  }

	  public void componentMoved(java.awt.event.ComponentEvent event) {
	    Object object = event.getSource();
	    if (object == GDViewer.this) {
	      GDViewer_ComponentMoved(event);
	    }
	  }
	}

	// Restores the saved window bounds the first time the frame is shown
	void GDViewer_ComponentShown(java.awt.event.ComponentEvent event) {
		// Runs for the first show only, so later shows keep whatever size the user set; if either
		// saved dimension is 0, a fixed 400x400 frame at (50,50) is used instead.
		if (startUpFlag) {
			startUpFlag = false;
		    Rectangle r = pref.getBound();
		    if (r.width != 0 && r.height != 0) {
			    setSize(new Dimension(r.width, r.height));
				setLocation(r.x, r.y);
		    } else {
			    setSize(new Dimension(400, 400));
				setLocation(50, 50);
		    }
		}
	}

	public void selectData(ResultData rd) {
		// Always passes true as the second argument to selectFromOutside.
		boss.selectFromOutside(rd, true);
	}
}
