/*
 * Loads one page of a friend interaction ranking and publishes it through rankLiveData.
 * loadRanking builds a GET request for the given ranking type, limited to 10 entries and carrying
 * the current page token. The callback turns each returned contact into a RankItem and posts a
 * success resource, or posts an error resource with the server's code and message. pageToken is
 * shared state: it starts empty and is replaced by each successful page, so repeated calls step
 * through the pages.
 */
package app.contact.viewmodel;

import android.app.Application;

import androidx.lifecycle.MediatorLiveData;

import app.common.BaseViewModel;

import app.network.ResponseCallback;

import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactPage;
import com.evmeria.android.ilisten.watch.contact.repository.remote.entities.ContactPage.ContactItem;
import com.seldatra.android.network.ResponseResult;

import api.ApiConfig;

import network.HttpRequest;
import network.KRequester;

import model.RankItem;

import app.contact.repository.ContactRepository;

import resource.Resource;

import app.contact.typetokens.RankResultTypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public final class FriendRankViewModel extends BaseViewModel {

    /**
     * Empty means the first page; only a successful response overwrites it.
     */
    public String pageToken = "";
    public final ContactRepository rankRepository = new ContactRepository();
    public final MediatorLiveData<Resource<ArrayList<RankItem>>> rankLiveData = new MediatorLiveData<>();

    public void loadRanking(String type) {
        // Read once here, so this call sends the token as it stood when called, while the callback
        // later replaces the field.
        String token = pageToken;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                ResponseResult result = (ResponseResult) response;
                if (result.isSuccess()) {
                    pageToken = ((ContactPage) result.getData()).page;
                    ArrayList<ContactItem> contactList = ((ContactPage) result.getData()).list;
                    ArrayList<RankItem> rankItems = new ArrayList<>();
                    // A null or empty list still yields a success holding an empty list, not an
                    // error.
                    if (contactList != null && contactList.size() != 0) {
                        for (ContactItem contactItem : contactList) {
                            RankItem rankItem = new RankItem();
                            rankItem.userId = contactItem.user_id;
                            rankItem.avatar = contactItem.avatar_url;
                            rankItem.nickname = contactItem.nickname;
                            rankItem.starCount = contactItem.num;
                            rankItems.add(rankItem);
                        }
                    }
                    // postValue lets this run from any thread; LiveData hands the value to
                    // observers on the main thread.
                    rankLiveData.postValue(Resource.success(rankItems));
                } else {
                    // Data is null on error and pageToken is left unchanged, so a retry asks for
                    // the same page.
                    rankLiveData.postValue(Resource.error(result.getCode(), result.getErrorMessage(), null));
                }
            }

            @Override
            public void onFailure() {

            }

            @Override
            public kotlin.coroutines.CoroutineContext getContext() {
                return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
            }
        };
        rankRepository.getApi();
        // The type becomes the last path segment, e.g. type "week" gives .../interectRanking/week.
        String path = "inside/api/v1/inner/user/friend/interectRanking/" + type;
        HttpRequest request = new HttpRequest(jwt.JwtHolder.guard.api(path), null);
        request.handler = ApiConfig.getDefaultHandler();
        request.addIntParam(10, "limit");
        request.addQueryParam(token, "page_token");
        Type resultType = new RankResultTypeToken().getType();
        KRequester.INSTANCE.get(request, resultType, callback);
    }

    public FriendRankViewModel(Application application) {
        super(application);
    }
}
