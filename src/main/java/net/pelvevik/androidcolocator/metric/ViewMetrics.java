package net.pelvevik.androidcolocator.metric;

/**
 * A metric for analytics: a screen seen or an item tapped in one section of the app.
 */
public class ViewMetrics {

    /**
     * Every metric of this section starts with "whatson".
     */
    public static final Section whatsOn = new Section("whatson");

    private final String name;

    private ViewMetrics(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }

    public static class Section {
        private final String section;

        Section(String section) {
            this.section = section;
        }

        /**
         * The metric of the screen itself is the bare section name.
         */
        public ViewMetrics screen() {
            return new ViewMetrics(section);
        }

        public ViewMetrics item(String id, String type, String title) {
            // item("5", null, "Band") gives "whatson/item/5 Band". With type "artist" it gives
            // "whatson/item/5/artist Band".
            return new ViewMetrics(section + "/item/" + id + (type == null ? "" : "/" + type) + " " + title);
        }
    }
}
