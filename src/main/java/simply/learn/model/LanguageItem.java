package simply.learn.model;

/**
 * A language as the picker grid shows it: its code, display name and image name.
 */
public class LanguageItem {
    private final String code;
    private final String name;
    private final String imageName;

    public LanguageItem(String code, String name, String imageName) {
        this.code = code;
        this.name = name;
        this.imageName = imageName;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageName() {
        return imageName;
    }

    @Override
    public String toString() {
        // Joined by single spaces; a null field prints as "null".
        return code + " " + name + " " + imageName;
    }
}
