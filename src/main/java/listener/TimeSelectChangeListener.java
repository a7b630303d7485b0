package listener;

/** A listener type PickerConfig names; none of its members is called. */
public interface TimeSelectChangeListener {
}
