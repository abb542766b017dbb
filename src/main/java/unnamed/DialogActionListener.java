package unnamed;

/**
 * Told which dialog button was pressed (a DialogInterface.BUTTON_* constant).
 */
public interface DialogActionListener {
    void onResult(int buttonId);
}
