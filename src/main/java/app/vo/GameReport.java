package app.vo;

/**
 * The detail of a game object (ObjectInfoRepository picks it for type "game").
 */
public final class GameReport extends ReportBase {

}
