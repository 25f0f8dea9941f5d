package b3;

/** A captured mutable local of the song loader. */
public final class a_2 {
    public Object element;
}
