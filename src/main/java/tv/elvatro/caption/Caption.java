/*
 * Holds one caption: its start and end times, screen position, text (empty by default) and style,
 * and gives a compact string form for debugging.
 */
package tv.elvatro.caption;

public class Caption {

    public CaptionTime start;
    public CaptionTime end;
    public CaptionPosition position;

    public String text = "";
    public CaptionStyle style;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Caption");
        sb.append('{');
        sb.append(start);
        sb.append("..");
        sb.append(end);
        sb.append(", ");
        // Prints only the style's name, or null when no style is set.
        sb.append(style != null ? style.name : null);
        sb.append(", ");
        sb.append(position);
        sb.append(": ");
        sb.append(text);
        sb.append('}');
        return sb.toString();
    }

}
