import java.awt.CheckboxMenuItem;
import java.awt.EventQueue;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * A fresh working folder (user.dir) per test, with copies of the stub client folders, and helpers
 * that drive the program the way AWT does.
 */
class TestSupport {
  static final File STUBS = new File("stubs").getAbsoluteFile();

  final File work;
  SETISupport app;

  TestSupport() throws IOException {
    work = Files.createTempDirectory("sky").toFile();
    System.setProperty("user.dir", work.getPath());
    // No auto cruise unless a test asks for it, so selections stay put.
    write(FileAnalyzer.prefFileName, "acPref 0\n");
  }

  /** Copies a stub folder into the working folder and gives its path with a trailing separator. */
  String client(String name) throws IOException {
    File to = new File(work, name);
    to.mkdirs();
    for (File f : new File(STUBS, name).listFiles()) {
      Files.copy(f.toPath(), new File(to, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
    return to.getPath() + File.separator;
  }

  void write(String name, String text) throws IOException {
    writeFile(new File(work, name), text);
  }

  static void writeFile(File f, String text) throws IOException {
    Files.writeString(f.toPath(), text);
  }

  static void replace(File f, String from, String to) throws IOException {
    writeFile(f, Files.readString(f.toPath()).replace(from, to));
  }

  String read(String name) throws IOException {
    return Files.readString(new File(work, name).toPath());
  }

  SETISupport start() {
    app = new SETISupport();
    return app;
  }

  static void onEdt(Runnable r) throws Exception {
    EventQueue.invokeAndWait(r);
  }

  /** What AWT does on a click of a menu item. */
  static void click(MenuItem mi) {
    mi.dispatchEvent(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getLabel()));
  }

  /** What AWT does on a click of a checkbox menu item: the state flips, then listeners hear. */
  static void click(CheckboxMenuItem mi) {
    mi.setState(!mi.getState());
    mi.dispatchEvent(new ItemEvent(mi, ItemEvent.ITEM_STATE_CHANGED, mi,
        mi.getState() ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
  }

  void close() {
    if (app == null) return;
    if (app.mx != null) app.mx.dispose();
    if (app.gdx != null) app.gdx.dispose();
    app.dispose();
  }
}
