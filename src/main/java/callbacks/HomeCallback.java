package callbacks;

/** Marks the home screen registered in state.Globals. */
public interface HomeCallback {
}
