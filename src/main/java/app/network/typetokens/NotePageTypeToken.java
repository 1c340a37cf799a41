/*
 * Subclass of TypeToken that fixes ResponseResult<NotePage> as the type Gson builds when parsing
 * note-page responses.
 */
package app.network.typetokens;

import com.google.gson.reflect.TypeToken;
import com.seldatra.android.network.ResponseResult;

import com.evmeria.android.ilisten.watch.mine.repository.remote.entities.NotePage;

public final class NotePageTypeToken extends TypeToken<ResponseResult<NotePage>> {
}
