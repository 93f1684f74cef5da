package runner;

/**
 * A single item: an id plus a label and a value.
 */
public final class Option {
    int id;
    String label;
    String value;

    public Option(int id, String label, String value) {
        this.id = id;
        this.label = label;
        this.value = value;
    }
}
