package unnamed;

/**
 * Told which tile of an avatar list was tapped.
 */
public interface AvatarSelectListener2 {
    void onAvatarSelected(int position);
}
