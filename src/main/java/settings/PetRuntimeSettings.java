package settings;

/**
 * The pet's settings from the server config (PetConfig.PetSettings, copied in by
 * ConfigChangedHandler), with their defaults until the first config arrives: the lottery the
 * treasure boxes open, how many boxes a logged-out child may keep, and the pictures and texts of
 * the pet's rooms and boxes.
 */
public final class PetRuntimeSettings {
    /** How many treasure boxes are kept on the device while logged out. */
    public static int lotteryUnloginLimit = 3;
    public static Integer lotteryId = 0;
    /** The treasure box icon on the pet's home page. */
    public static String lotteryIcon;
    public static String bgDaytime;
    public static String bgNight;
    /** Background of the dressing room (the clothing list). */
    public static String bgDressingroom;
    public static String lotteryBoxClose;
    public static String lotteryBoxOpen;
    public static String dressupTips;
    public static String petdressVipTxt;

    private PetRuntimeSettings() {
    }
}
