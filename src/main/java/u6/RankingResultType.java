package u6;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import app.model6.RankingResult;

/** The response of a top list page (inner4/ilisten/audio:listByTop). */
public final class RankingResultType extends TypeToken<ResponseResult<RankingResult>> {
}
