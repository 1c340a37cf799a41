package recycler;

/**
 * BaseListAdapter under the name the record lists use (app.click.ScoreTopicAdapter): rows are
 * BaseRecordViewHolders bound with their record.
 */
public abstract class BaseRecordAdapter<T> extends BaseListAdapter<T> {
}
