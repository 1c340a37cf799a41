/*
 * A push notification with an id, a type string and a notify time, wrapping a body that can carry
 * a new user token, an audio id, member details and a numeric type.
 */
package app.story.model;

import user.UserInfo;
import base.BaseModel;

public final class PushMessage extends BaseModel {

    public static final class PushBody extends BaseModel {
        public String new_user_token;

        /**
         * Set to an empty string by the constructor, so a new body never has a null scope.
         */
        public final String scope;

        public int audio_id;

        public int member_id;

        public UserInfo member;

        /**
         * A boxed numeric type inside the body, separate from the outer type string; it is null
         * when absent.
         */
        public Integer type;

        public PushBody() {
            scope = "";
        }

    }

  public String id;

  public PushBody body;

  public String type;

  public int notify_time;

}
