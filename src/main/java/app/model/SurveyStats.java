/*
 * Aggregates survey results: a participant count, an age distribution with a separate percentage,
 * an overall rate, and per-question option tallies. Gson fills each top-level field from a
 * differently named JSON key through @SerializedName. The nested types hold the breakdowns:
 * AgeStats lists AgeBucket entries, and each SurveyQuestion lists QuestionOption entries with
 * counts and percentages. Numeric values are boxed, so any of them may be null when absent.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import base.BaseModel;

import java.util.List;

/**
 * 调查统计信息
 */
public final class SurveyStats extends BaseModel {

    /**
     * Read from the "record" key, not "age". The Java field names can change freely as long as
     * each annotation keeps its key.
     */
    @SerializedName("record")
    private AgeStats byAge;
    // 比例统计
    @SerializedName("comment")
    private RateStat byComment;
    @SerializedName("questions")
    private List<SurveyQuestion> byQuestion;
    // 参与人数
    @SerializedName("record_count")
    private String count;

    public final AgeStats getByAge() {
        return this.byAge;
    }

    public final RateStat getByComment() {
        return this.byComment;
    }

    public final List<SurveyQuestion> getByQuestion() {
        return this.byQuestion;
    }

    /**
     * record_count arrives as a String, so callers must parse it; for example,
     * Integer.parseInt("120") gives 120. Guard against null or non-numeric text.
     */
    public final String getCount() {
        return this.count;
    }

    public final void setByAge(AgeStats ageStats) {
        this.byAge = ageStats;
    }

    public final void setByComment(RateStat rateStat) {
        this.byComment = rateStat;
    }

    public final void setByQuestion(List<SurveyQuestion> list) {
        this.byQuestion = list;
    }

    public final void setCount(String count) {
        this.count = count;
    }

    /**
     * Wraps one nullable Float; unboxing a null rate into a float throws NullPointerException.
     */
    public static final class RateStat extends BaseModel {
        private Float rate;

        public final Float getRate() {
            return this.rate;
        }

        public final void setRate(Float rate) {
            this.rate = rate;
        }
    }

    /**
     * age_list gives a percentage per age label, and mine holds one further percentage. Neither is
     * checked here to sum to a total or to fall within a range.
     */
    public static final class AgeStats extends BaseModel {
        // 分布百分比
        private List<AgeBucket> age_list;
        // 百分比
        private Float mine;

        public final List<AgeBucket> getAge_list() {
            return this.age_list;
        }

        public final Float getMine() {
            return this.mine;
        }

        public final void setAge_list(List<AgeBucket> list) {
            this.age_list = list;
        }

        public final void setMine(Float mine) {
            this.mine = mine;
        }
    }

    /**
     * One label with its percentage. The label is text, such as an age range, and is not parsed.
     */
    public static final class AgeBucket extends BaseModel {
        // 年龄段
        private String age_label;
        // 百分比
        private Float percent;

        public final String getAge_label() {
            return this.age_label;
        }

        public final Float getPercent() {
            return this.percent;
        }

        public final void setAge_label(String ageLabel) {
            this.age_label = ageLabel;
        }

        public final void setPercent(Float percent) {
            this.percent = percent;
        }
    }

    /**
     * Mirrors Question's id, content and answer_type, but its options are QuestionOption tallies
     * rather than OptionEntry pairs.
     */
    public static final class SurveyQuestion extends BaseModel {
        // 回答类型
        private String answer_type;
        // 问题
        private String content;
        // question id
        private String id;
        // 可回答的选项
        @SerializedName("answer_list")
        private List<QuestionOption> optionList;

        public final String getAnswer_type() {
            return this.answer_type;
        }

        public final String getContent() {
            return this.content;
        }

        public final String getId() {
            return this.id;
        }

        /**
         * Gson fills this from the "answer_list" key, the same key Question uses for its
         * OptionEntry list.
         */
        public final List<QuestionOption> getOptionList() {
            return this.optionList;
        }

        public final void setAnswer_type(String answerType) {
            this.answer_type = answerType;
        }

        public final void setContent(String content) {
            this.content = content;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setOptionList(List<QuestionOption> list) {
            this.optionList = list;
        }
    }

    /**
     * count and percent are boxed, so both may be null. No check ties percent to count divided by
     * a total.
     */
    public static final class QuestionOption extends BaseModel {
        // 选择了该选项的用户数量
        private Integer count;
        // 选项标签
        private String option_value;
        // 该选项的分布比例
        private Float percent;

        public final Integer getCount() {
            return this.count;
        }

        public final String getOption_value() {
            return this.option_value;
        }

        public final Float getPercent() {
            return this.percent;
        }

        public final void setCount(Integer count) {
            this.count = count;
        }

        public final void setOption_value(String optionValue) {
            this.option_value = optionValue;
        }

        public final void setPercent(Float percent) {
            this.percent = percent;
        }
    }
}
