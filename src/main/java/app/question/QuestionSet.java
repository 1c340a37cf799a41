/*
 * A set of questions together with the energy left; some fields are read from JSON keys that
 * differ from their names.
 */
package app.question;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public final class QuestionSet extends BaseModel {
    public ArrayList<QuestionSet.Question> questions = new ArrayList<>();
    public int rest_of_energy;

    public static final class Question extends BaseModel {
        public int question_id;
        public String type;

        /**
         * The JSON key source is read into title.
         */
        @SerializedName("source")
        public String title;
        /**
         * The JSON key question_audio is read into content.
         */
        @SerializedName("question_audio")
        public String content;

        public List<QuestionSet.Question.QuestionOption> options;

        public static final class QuestionOption extends BaseModel {
            public String value;

            /**
             * The JSON key is_correct is read into this flag, which marks the correct option.
             */
            @SerializedName("is_correct")
            public boolean isAnswer;
        }
    }
}
