/*
 * Resolves a video into a playable address through a chain of network requests and reports the
 * result to a PlayerCallback. Each entry point stores the context, play info and callback, then
 * starts at a different step: start fetches episode data, startDetail fetches a variety listing,
 * and startTrailer fetches site data first. Responses arrive in onSuccess keyed by HttpTag. Site
 * results rebuild the source list and continue to episodes, while episode and variety results fill
 * in xstm; all of these end in requestPlayUrl, whose URL goes to onPlayReady. Each step keeps its
 * in-flight Command and cancels it before issuing a new one.
 */
package com.melnedor.tvbox.player;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.melnedor.tvbox.command.Command;
import com.melnedor.tvbox.command.CommandCallback;
import com.melnedor.tvbox.command.HttpTagDispatch.HttpTag;
import com.melnedor.tvbox.config.ConfigStore;
import com.melnedor.tvbox.http.HttpEngine.HttpCode;
import com.melnedor.tvbox.model.DetailVideoSource;
import com.melnedor.tvbox.model.PlayData;
import com.melnedor.tvbox.model.PlayDataDetail;
import com.melnedor.tvbox.model.PlayInfo;
import com.melnedor.tvbox.model.PlaySiteData;
import com.melnedor.tvbox.model.PlaySiteDataData;
import com.melnedor.tvbox.model.Quality;
import com.melnedor.tvbox.model.Variety;
import com.melnedor.tvbox.model.VarietyList;
import com.melnedor.tvbox.model.VarietyListItem;
import com.melnedor.tvbox.model.VideoDeailSiteItem;
import com.melnedor.tvbox.queue.RequestDispatcher;
import com.melnedor.tvbox.queue.RequestQueue;
import com.melnedor.tvbox.request.RequestFactory;
import com.melnedor.tvbox.StringIds;
import com.melnedor.tvbox.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PlayRequestHandler implements CommandCallback {


    /**
     * Context from the latest start call, used for the network checks before requests.
     */
    private Context context;


    /**
     * showLoading and dismissLoading act only while this holds a dialog.
     */
    private Dialog loadingDialog = null;

    /**
     * Shared across the whole request chain: each step reads fields set by the previous response
     * and writes new ones, so a new start call replaces it mid-chain.
     */
    private PlayInfo playInfo;
    private PlayerCallback callback = null;


    /**
     * Created on the first getInstance call and reused afterwards until release clears it.
     */
    private static PlayRequestHandler instance = null;

    public static PlayRequestHandler getInstance() {
        if (null == instance) {
            instance = new PlayRequestHandler();
        }
        return instance;
    }

    /**
     * Clears only the static reference, so the next getInstance builds a new handler. In-flight
     * commands and this object's fields are left as they are.
     */
    public void release(){
        instance = null;
    }


    /**
     * Goes straight to requestEpisodes without a site lookup, so the source list and sourcePostion
     * on playInfo are used as given.
     */
    public void start(Context context,PlayInfo playInfo, PlayerCallback callback){
        this.context = context;
        this.playInfo = playInfo;
        this.callback = callback;
        requestEpisodes();

    }

    /**
     * Starts at the variety listing; the chosen entry is matched against playInfo's desc once the
     * response arrives.
     */
    public void startDetail(Context context,PlayInfo playInfo, PlayerCallback callback){
        this.context = context;
        this.playInfo = playInfo;
        this.callback = callback;
        requestDetail();

    }

    /**
     * In-flight play-sites request, cancelled when another trailer start begins.
     */
    Command trailerCall;

    /**
     * Requests play sites for the id with the fixed argument tp. The PLAY_SITES response rebuilds
     * the source list and then continues with requestEpisodes.
     */
    public void startTrailer(Context context,PlayInfo playInfo, PlayerCallback callback){
        this.context = context;
        this.playInfo = playInfo;
        this.callback = callback;
         if (null != trailerCall) {
         trailerCall.cancel(true);
         }
        trailerCall = RequestFactory.getInstance()
                .buildPlaySitesRequest(playInfo.getId(), "tp");

        RequestDispatcher.dispatch(trailerCall, this);
    }


    /**
     * 请求视频详情
     */
    Command detailCall;

    /**
     * Does nothing when playInfo is null or the network check fails. Otherwise it shows loading,
     * copies the site, xstm and quality of the selected source, and requests the variety list with
     * the fixed arguments 1 and 1000.
     */
    private void requestDetail() {
        if (null != playInfo && NetworkUtils.checkNetwork(context, null)) {
            String site = "";
            showLoading();
            // Index guard: with 3 sources, positions 0 to 2 read from the list, while position 3
            // sends an empty site and leaves xstm and quality unchanged.
            if (null != playInfo.getSourceList() && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
                site = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
                playInfo.setXstm(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstm());
                playInfo.setQulity(playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey());
            }
            if (null != detailCall) {
                detailCall.cancel(true);
            }

            detailCall = RequestFactory.getInstance()
                    .buildVarietyRequest(playInfo.getId(), playInfo.getCate(),
                            site, "1", "1000", playInfo.getFp());

            RequestDispatcher.dispatch(detailCall, this);
        }
    }

    /**
     * In-flight play-data request for a single episode.
     */
    Command episodeCall;

    /**
     * After the network check, copies the selected source's fields onto playInfo. For cate 2 or 4
     * it asks for that episode's play data, and any other cate goes straight to requestPlayUrl
     * with the xstm already on playInfo.
     */
    private void requestEpisodes() {
        if (NetworkUtils.checkNetwork(context, null)) {
            String site = "";
            showLoading();
            if (null != playInfo && null != playInfo.getSourceList() && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
                site = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
                // For cate 3 the xstm already on playInfo is kept rather than replaced by the
                // source's value.
                if (!"3".equals(playInfo.getCate())) {
                    playInfo.setXstm(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstm());
                }
                playInfo.setXstmExt(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstmExt());
                playInfo.setQulity(playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey());
            }
            if ("2".equals(playInfo.getCate()) || "4".equals(playInfo.getCate())) {
                if (null != episodeCall) {
                    episodeCall.cancel(true);
                }
                // The episode is sent zero-based: currentNum 5 goes out as 4.
                episodeCall = RequestFactory.getInstance()
                        .buildPlayDataRequest(playInfo.getId(), playInfo.getCate(), site,
                                (playInfo.getCurrentNum() - 1) + "", playInfo.getFp());

                RequestDispatcher.dispatch(episodeCall, this);
            } else {
                requestPlayUrl();
            }
        }
    }


    Command urlCall;

    /**
     * Builds the play-source request from quality, xstm and xstmExt, with quality falling back to
     * super when empty. It is queued through RequestQueue.enqueue, while the other steps use
     * RequestDispatcher.dispatch.
     */
    private void requestPlayUrl() {
        String qulity = "";
        String xstm = "";
        if (null != playInfo) {
            qulity = playInfo.getQulity();
            xstm = playInfo.getXstm();
        }

        if (TextUtils.isEmpty(qulity)) {
            qulity = "super";
        }
        String xstmExt = "";
        if (null != playInfo) {
            xstmExt = playInfo.getXstmExt();
        }

        // Cancels the earlier URL request before replacing it.
        if (null != urlCall) {
            urlCall.cancel(true);
        }
        urlCall = RequestFactory.getInstance()
                .buildPlaySourceRequest(xstm, qulity, xstmExt, playInfo.getFp());
        RequestQueue.getInstance().enqueue(urlCall, this);
    }


    @Override
    public void onSuccess(HttpTag tag, Object object) {
        // For PLAY_SITES, rebuilds the sources and then continues with requestEpisodes if an id is
        // known. A null body or a missing id reports code 401.
        if (tag.equals(HttpTag.PLAY_SITES)) {
            PlaySiteData playSiteData = (PlaySiteData) object;
            if (null != playSiteData) {
                applySiteData(playSiteData.getData());

                if (null != playInfo && !TextUtils.isEmpty(playInfo.getId())) {
                    requestEpisodes();
                } else {
                    notifyError(401, StringIds.requestFailed);
                }
            } else {
                notifyError(401, StringIds.requestFailed);
            }
        } else if (tag.equals(HttpTag.PLAY_DATA)) {
            // For PLAY_DATA, takes the title and xstm from the episode data before resolving the
            // URL. A null data part reports 404, while a null body reports nothing.
            PlayData play = (PlayData) object;
            if (null != play) {
                PlayDataDetail playdata = play.getData();
                if (null != playdata) {
                    if (null != playInfo) {
                        playInfo.setTitle(playdata.getTitle());
                        // Desc becomes an episode label built from currentNum; for example,
                        // currentNum 5 gives 第5集.
                        playInfo.setDesc("第" + playInfo.getCurrentNum() + "集");
                        playInfo.setXstm(playdata.getXstm());
                        requestPlayUrl();
                    }
                } else {
                    notifyError(404, StringIds.requestFailed);
                }
            }

        } else if (tag.equals(HttpTag.PLAY_SOURCE)) {
            // For PLAY_SOURCE, the response object is the URL string, which is stored on playInfo
            // and handed to onPlayReady.
            dismissLoading();
            String url = (String) object;
            playInfo.setRealPlayUrl(url);
            if (null != callback) {
                callback.onPlayReady(playInfo);
            }
        } else if (tag.equals(HttpTag.VARIETY_SHOW_VIDEO)) {
            // For VARIETY_SHOW_VIDEO, picks the entry whose name equals the current desc, falls
            // back to the first entry, then resolves that entry's xstm. An empty list reports 404.
            Variety variety = (Variety) object;
            if (null != variety) {
                VarietyList varietyList = variety.getData();
                if (null != varietyList && null != varietyList.getList() && varietyList.getList().size() > 0) {
                    VarietyListItem listItem = varietyList.getList().get(0);
                    // The loop does not stop at a match, so with duplicate names the last one
                    // wins. For example, entries A, B, B with desc B select index 2.
                    for (int i = 0; i < varietyList.getList().size(); i++) {
                        if (playInfo.getDesc().equals(varietyList.getList().get(i).getName())) {
                            listItem = varietyList.getList().get(i);
                        }
                    }
                    if (null != listItem) {
                        playInfo.setDesc(listItem.getName());
                        playInfo.setXstm(listItem.getXstm());
                        requestPlayUrl();
                    }
                } else {
                    notifyError(404, StringIds.requestFailed);
                }
            }
        }
    }

    @Override
    public void onError(HttpTag tag, HttpCode httpCode, String errorMsg) {
        dismissLoading();
        if (tag.equals(HttpTag.PLAY_SITES)) {
            notifyError(401, StringIds.requestFailed);
        } else {
            notifyError(404, StringIds.requestFailed);
        }
    }

    @Override
    public void onComplete(HttpTag tag) {
        dismissLoading();
    }


    /**
     * Flattens the site list into DetailVideoSource entries, one per quality of each site or one
     * per site without qualities, and stores them as playInfo's sources. It also saves the CPU
     * config when present and sets the id and cate. Null data leaves playInfo unchanged.
     */
    private void applySiteData(PlaySiteDataData data) {


        if (null != data) {
            if (!TextUtils.isEmpty(data.getCpuConf())) {
                ConfigStore.setPlayCpu(data.getCpuConf());
            }

            // Creates playInfo if none exists, so the id, cate and sources have somewhere to go.
            if (null == playInfo) {
                playInfo = new PlayInfo();
            }
            playInfo.setId(data.getId());
            playInfo.setCate(String.valueOf(data.getCat()));
            List<VideoDeailSiteItem> sites = data.getSites();


            ArrayList<DetailVideoSource> videoSourceList = new ArrayList<DetailVideoSource>();
            if (null != sites) {
                for (VideoDeailSiteItem site : sites) {
                    List<Quality> qualitys = site.getQuality();

                    if (null != qualitys && qualitys.size() > 0) {
                        for (Quality quality : qualitys) {
                            DetailVideoSource source = new DetailVideoSource();
                            // The display name is the site name plus the quality name; for
                            // example, site S with quality HD gives S-HD.
                            String name = site.getName();
                            if (!TextUtils.isEmpty(quality.getName())) {
                                name = name.concat("-").concat(quality.getName());
                            }
                            if (!TextUtils.isEmpty(quality.getKey())) {
                                source.setKey(quality.getKey());
                                source.setQkey(quality.getKey());
                            }

                            source.setQdefault(quality.getDEFAULT());
                            source.setName(name);
                            source.setXstm(site.getXstm());
                            source.setSite(site.getSite());
                            source.setXstmExt(site.getXstmExt());
                            //保证播放默认源在第一个
                            if ("1".equals(quality.getDEFAULT())) {
                                if (videoSourceList.size() == 0) {
                                    videoSourceList.add(0, source);
                                } else if (videoSourceList.size() > 0 && !"1".equals(videoSourceList.get(0).getQdefault())) {
                                    videoSourceList.add(0, source);
                                } else {
                                    videoSourceList.add(source);
                                }
                            } else {
                                videoSourceList.add(source);
                            }
                        }
                    } else {
                        // A site without qualities still yields one source with an empty key and
                        // qkey, so picking it makes requestPlayUrl fall back to super.
                        DetailVideoSource source = new DetailVideoSource();
                        String name = site.getName();
                        source.setName(name);
                        source.setXstm(site.getXstm());
                        source.setSite(site.getSite());
                        source.setXstmExt(site.getXstmExt());
                        source.setKey("");
                        source.setQkey("");
                        videoSourceList.add(source);
                    }
                }
            }
            playInfo.setSourceList(videoSourceList);
        }
    }

    /**
     * Forwards the error code and string resource id to the callback, if one is set.
     */
    private void notifyError(int errCode, int errResId) {
        if (null != callback) {
            callback.onError(errCode, errResId);
        }
    }


    private void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (null != loadingDialog) {
            loadingDialog.show();
        }
    }
}
