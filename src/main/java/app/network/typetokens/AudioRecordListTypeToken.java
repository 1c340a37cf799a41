/*
 * Gson type token for ResponseResult<AudioRecordList>; the subclass's generic superclass carries
 * the type that erasure would otherwise drop.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.AudioRecordList;

public final class AudioRecordListTypeToken extends TypeToken<ResponseResult<AudioRecordList>> {
}
