/**
 * Implemented by owners that move a scroll panel when given a value and a mode.
 */
public interface ScrollBoss {

    // スクロールパネルの座標を変更
    public void changeScroll(int value, int mode);

}
