// Stand-in for the Wear support library's android.support.wearable.complications.ComplicationData.
package android.support.wearable.complications;

public class ComplicationData {
    public static final int TYPE_SHORT_TEXT = 3;

    private final int type;
    private final ComplicationText shortText;

    private ComplicationData(int type, ComplicationText shortText) {
        this.type = type;
        this.shortText = shortText;
    }

    public int getType() {
        return type;
    }

    public ComplicationText getShortText() {
        return shortText;
    }

    public static class Builder {
        private final int type;
        private ComplicationText shortText;

        public Builder(int type) {
            this.type = type;
        }

        public Builder setShortText(ComplicationText text) {
            shortText = text;
            return this;
        }

        /**
         * Builds without short text, unlike the library, whose build() throws
         * IllegalStateException for missing required fields.
         */
        public ComplicationData build() {
            return new ComplicationData(type, shortText);
        }
    }
}
