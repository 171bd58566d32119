package onn.tv.remote.tvremote.roku;

/**
 * Remote keys with the key names that the device's control port takes after "keypress/"; LIT_ is
 * the prefix put before literal text.
 */
public enum RokuKey {
    POWER_OFF("PowerOff"),
    INPUTTUNER("InputTuner"),
    INPUTAV1("InputAV1"),
    INPUTHDMI1("InputHDMI1"),
    INPUTHDMI2("InputHDMI2"),
    INPUTHDMI3("InputHDMI3"),
    INPUTHDMI4("InputHDMI4"),
    BACK("Back"),
    UP("Up"),
    HOME("Home"),
    LEFT("Left"),
    SELECT("Select"),
    RIGHT("Right"),
    INTANT_REPLAY("InstantReplay"),
    DOWN("Down"),
    INFO("Info"),
    REV("Rev"),
    PLAY("Play"),
    FWD("Fwd"),
    VOLUME_UP("VolumeUp"),
    VOLUME_DOWN("VolumeDown"),
    VOLUME_MUTE("VolumeMute"),
    CHANNELDOWN("ChannelDown"),
    CHANNELUP("ChannelUp"),
    BACKSPACE("Backspace"),
    /**
     * LIT_ is not a key of its own. Its code goes before literal text, so typing "xyz" is sent as
     * keypress Lit_xyz.
     */
    LIT_("Lit_");

    /**
     * The codes are case-sensitive and are sent exactly as written here.
     */
    private final String code;

    RokuKey(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
