package unnamed;

/**
 * Told which tile of an avatar list was tapped.
 */
public interface AvatarSelectListener {
    void onAvatarSelected(int position);
}
