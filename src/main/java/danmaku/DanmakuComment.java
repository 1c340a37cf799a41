package danmaku;

import base.BaseModel;

/**
 * Holds a danmaku comment: its text, color, audio, role and source ids and types, and its start
 * offset in whole seconds.
 */
public final class DanmakuComment extends BaseModel {
    public String audio_id;
    public String color_value;
    public String role_id;
    public String source_id;
    public String source_type;
    public int start_seconds;
    public String text;
}
