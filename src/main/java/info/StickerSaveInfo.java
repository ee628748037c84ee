/*
 * Plain holder of primitives and strings only, with no checks in its accessors, so it keeps only
 * types that JSON holds directly. Numbers that are never set stay 0 and strings stay null. Unlike
 * ComponentInfo, opacity has no 255 default here and reads 0 unless set.
 */
package info;

/**
 * An image sticker as saved in a draft (WorkModelAllData): the ComponentInfo values that survive JSON,
 * with the image by path instead of bitmap or uri.
 */
public class StickerSaveInfo {
    private float posX;
    private float posY;
    private int width;
    private int height;
    /**
     * rotation and rotationY are stored as given, with no wrapping into a range.
     */
    private float rotation;
    private float rotationY;
    /**
     * Starts at 0f; whoever builds a save must set it, or the value stored is 0.
     */
    private float opacity;
    private int color;
    /**
     * hue is kept separately from color, and nothing here derives one from the other.
     */
    private int hue;
    /**
     * order and layerIndex are independent ints, as in ComponentInfo.
     */
    private int order;
    private int layerIndex;
    /**
     * ComponentInfo has no field named type, only one named kind; type holds whatever string the
     * caller stores.
     */
    private String type;
    /**
     * The image is kept only as a path string; this class holds no Bitmap or Uri.
     */
    private String filePath;
    private String stickerTag;
    /**
     * imageKey and originalKey are separate strings, both null until set.
     */
    private String imageKey;
    private String originalKey;
    private String position;
    private String colorMode;
    private String flipMode;
    private float scale;
    /**
     * An int kept beside the float rotation; nothing here keeps the two in step.
     */
    private int rotationProgress;

    public float getPosX() {
        return posX;
    }

    public void setPosX(float posX) {
        this.posX = posX;
    }

    public float getPosY() {
        return posY;
    }

    public void setPosY(float posY) {
        this.posY = posY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public float getRotationY() {
        return rotationY;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public float getOpacity() {
        return opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHue(int hue) {
        this.hue = hue;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getLayerIndex() {
        return layerIndex;
    }

    public void setLayerIndex(int layerIndex) {
        this.layerIndex = layerIndex;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getStickerTag() {
        return stickerTag;
    }

    public void setStickerTag(String stickerTag) {
        this.stickerTag = stickerTag;
    }

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getColorMode() {
        return colorMode;
    }

    public void setColorMode(String colorMode) {
        this.colorMode = colorMode;
    }

    public void setFlipMode(String flipMode) {
        this.flipMode = flipMode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setRotationProgress(int rotationProgress) {
        this.rotationProgress = rotationProgress;
    }
}
