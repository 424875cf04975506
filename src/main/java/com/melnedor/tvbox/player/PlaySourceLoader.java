/*
 * Resolves a video's play address through a chain of HTTP commands, with this singleton as the
 * CommandTarget that receives every response. loadPlaySites fetches the site list, and
 * applySiteData turns it into a ranked source list in the shared PlayInfo. requestEpisode then
 * reads the selected source: categories "2" and "4" fetch episode data first, while other
 * categories, and loadDetail's variety list, go on to requestPlayUrl. Only the PLAY_SOURCE
 * response hands a result to the listener, through onPlayInfoLoaded. Each entry point overwrites
 * the shared context, PlayInfo and listener, so the latest caller gets the callbacks.
 */
package com.melnedor.tvbox.player;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.melnedor.tvbox.StringIds;
import com.melnedor.tvbox.command.CommandTarget;
import com.melnedor.tvbox.command.HttpCommand;
import com.melnedor.tvbox.command.HttpTagDispatch;
import com.melnedor.tvbox.config.ConfigStore;
import com.melnedor.tvbox.http.HttpEngine;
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
import com.melnedor.tvbox.api.RequestFactory;
import com.melnedor.tvbox.queue.RequestDispatcher;
import com.melnedor.tvbox.queue.RequestQueue;
import com.melnedor.tvbox.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PlaySourceLoader implements CommandTarget {
    /**
     * Created lazily by getInstance; release clears it, so the next getInstance builds a fresh
     * loader with no pending commands and no PlayInfo.
     */
    private static PlaySourceLoader instance = null;
    private Context context;
    private PlayInfo playInfo;
    private Dialog loadingDialog = null;
    private PlayerControlCallback listener = null;
    /**
     * Each of the four commands holds the last request sent of its kind, so issuing a new one
     * first cancels the older one before it can answer with stale data.
     */
    HttpCommand siteRequest;
    HttpCommand detailRequest;
    HttpCommand episodeRequest;
    HttpCommand playUrlRequest;

    public static PlaySourceLoader getInstance() {
        if (instance == null) {
            instance = new PlaySourceLoader();
        }
        return instance;
    }

    public void release() {
        instance = null;
    }

    /**
     * Starts at the episode step, so playInfo must already hold a source list, source position,
     * category and current episode, as applySiteData fills them.
     */
    public void play(Context context, PlayInfo playInfo, PlayerControlCallback listener) {
        this.context = context;
        this.playInfo = playInfo;
        this.listener = listener;

        // 剧集请求
        requestEpisode();
    }

    /**
     * Skips the site-list and episode steps and goes through the variety list request instead; its
     * response picks an item by matching playInfo's description.
     */
    public void loadDetail(Context context, PlayInfo playInfo, PlayerControlCallback listener) {
        this.context = context;
        this.playInfo = playInfo;
        this.listener = listener;

        // 剧集请求
        requestDetail();
    }

    /**
     * Needs a non-null playInfo because its id is read here; the site response then replaces the
     * id, category, sources and episode counters before requestEpisode runs.
     */
    public void loadPlaySites(Context context, PlayInfo playInfo, PlayerControlCallback listener) {
        this.context = context;
        this.playInfo = playInfo;
        this.listener = listener;
        if (siteRequest != null) {
            siteRequest.cancel(true);
        }

        // 播放站点请求
        siteRequest = RequestFactory.getInstance().buildPlaySitesRequest(playInfo.getId(), "tp");
        RequestDispatcher.enqueue(siteRequest, this);
    }

    /**
     * Returns silently, with no error callback, when playInfo is null or the network is down.
     * Requests page "1" with size "1000", and onSuccess searches only that one page for the
     * matching item.
     */
    private void requestDetail() {
        if (playInfo == null) {
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        String source = "";
        // 显示加载框
        showLoading();

        // The size check guards against an out-of-range source position; with no valid source the
        // site stays empty, and xstm and quality keep their earlier values.
        if (playInfo.getSourceList() != null && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
            source = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
            playInfo.setXstm(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstm());
            playInfo.setQulity(playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey());
        }

        // 剧集数据请求
        if (detailRequest != null) {
            detailRequest.cancel(true);
        }
        detailRequest = RequestFactory.getInstance().buildVarietyShowRequest(playInfo.getId(), playInfo.getCate(), source, "1", "1000", playInfo.getFp());
        RequestDispatcher.enqueue(detailRequest, this);
    }

    private void requestEpisode() {
        if (!NetworkUtils.isNetworkConnected(context)) {
            return;
        }
        String source = "";
        // 显示加载框
        showLoading();
        // Same source selection as requestDetail, but it also copies xstmExt, which requestPlayUrl
        // sends along with xstm.
        if (playInfo != null && playInfo.getSourceList() != null && playInfo.getSourceList().size() > playInfo.getSourcePostion()) {
            source = playInfo.getSourceList().get(playInfo.getSourcePostion()).getSite();
            if (!"3".equals(playInfo.getCate())) {//综艺播放时xtsm随着期数变化
                playInfo.setXstm(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstm());
            }
            playInfo.setXstmExt(playInfo.getSourceList().get(playInfo.getSourcePostion()).getXstmExt());
            playInfo.setQulity(playInfo.getSourceList().get(playInfo.getSourcePostion()).getQkey());
        }

        // The episode request takes a zero-based index, so currentNum 3 sends "2". Other
        // categories already carry their xstm and go straight to the play-address request.
        if ("2".equals(playInfo.getCate()) || "4".equals(playInfo.getCate())) {
            // 剧集数据请求
            if (episodeRequest != null) {
                episodeRequest.cancel(true);
            }
            episodeRequest = RequestFactory.getInstance().buildPlayDataRequest(playInfo.getId(), playInfo.getCate(), source, (playInfo.getCurrentNum() - 1) + "", playInfo.getFp());
            RequestDispatcher.enqueue(episodeRequest, this);
        } else {
            requestPlayUrl();
        }
    }

    /**
     * Builds the final request from the quality key, xstm and xstmExt on playInfo. An empty
     * quality falls back to "super", so a source without a quality key (applySiteData stores ""
     * for those) still asks for one.
     */
    private void requestPlayUrl() {
        String qKey = "";
        String xstm = "";
        if (playInfo != null) {
            qKey = playInfo.getQulity();
            xstm = playInfo.getXstm();
        }
        if (TextUtils.isEmpty(qKey)) {
            qKey = "super";
        }
        String xstmText = "";
        if (playInfo != null) {
            xstmText = playInfo.getXstmExt();
        }

        if (playUrlRequest != null) {
            playUrlRequest.cancel(true);
        }
        playUrlRequest = RequestFactory.getInstance().buildPlaySourceRequest(xstm, qKey, xstmText, playInfo.getFp());
        RequestQueue.getInstance().enqueue(playUrlRequest, this);
    }

    /**
     * Responses are routed by tag: each success step fills part of playInfo and fires the next
     * request, and only PLAY_SOURCE ends the chain by handing the filled PlayInfo to the listener.
     */
    @Override
    public void onSuccess(HttpTagDispatch.HttpTag tag, Object object) {
        if (tag.equals(HttpTagDispatch.HttpTag.PLAY_SITES)) {
            PlaySiteData data = (PlaySiteData) object;
            if (data != null) {
                applySiteData(data.getData());
                // The id comes from the response just applied, so an empty id here means the site
                // data carried no usable id, and the chain stops with 401.
                if (this.playInfo != null && !TextUtils.isEmpty(playInfo.getId())) {
                    // 剧集请求
                    requestEpisode();
                } else {
                    // 回调外层暂无数据
                    notifyError(401, StringIds.noData);
                }
            } else {
                // 回调外层暂无数据
                notifyError(401, StringIds.noData);
            }
        } else if (tag.equals(HttpTagDispatch.HttpTag.PLAY_DATA)) {
            PlayData playData = (PlayData) object;
            // A null PlayData sends no error callback; the chain simply stops here.
            if (playData != null) {
                PlayDataDetail data = playData.getData();
                if (data != null) {
                    // 设置标题
                    if (this.playInfo != null) {
                        this.playInfo.setTitle(data.getTitle());
                        // The description becomes an episode label built from the current number,
                        // so currentNum 3 gives the label for episode 3.
                        this.playInfo.setDesc("第" + this.playInfo.getCurrentNum() + "集");
                        this.playInfo.setXstm(data.getXstm());
                        this.requestPlayUrl();
                    }
                } else {
                    notifyError(404, StringIds.noData);
                }
            }
        } else if (tag.equals(HttpTagDispatch.HttpTag.PLAY_SOURCE)) {
            hideLoading();
            String playUrl = (String) object;
            this.playInfo.setRealPlayUrl(playUrl);
            if (listener != null) {
                listener.onPlayInfoLoaded(playInfo);
            }
        } else if (tag.equals(HttpTagDispatch.HttpTag.VARIETY_SHOW_VIDEO)) {
            Variety video = (Variety) object;
            if (video != null) {
                VarietyList data = video.getData();
                if (data != null && data.getList() != null && data.getList().size() > 0) {
                    // Falls back to the first item. The loop has no break, so when several names
                    // equal the current description, the last one is chosen: a description
                    // matching items 2 and 5 picks item 5.
                    VarietyListItem listItem = data.getList().get(0);//默认播放第一集
                    for (int i = 0; i < data.getList().size(); i++) {
                        if (playInfo.getDesc().equals(data.getList().get(i).getName())) {
                            listItem = data.getList().get(i);
                        }
                    }
                    if (listItem != null) {
                        playInfo.setDesc(listItem.getName());
                        playInfo.setXstm(listItem.getXstm());
                        this.requestPlayUrl();
                    }
                } else {
                    notifyError(404, StringIds.noData);
                }
            }
        }
    }

    @Override
    public void onError(HttpTagDispatch.HttpTag tag, HttpEngine.HttpCode status, String reason) {
        // Any failure ends the chain, so the loading dialog is hidden before the listener is told.
        // The site-list step reports 401 and every later step reports 404.
        hideLoading();
        if (tag.equals(HttpTagDispatch.HttpTag.PLAY_SITES)) {
            // 回调外层暂无数据
            notifyError(401, StringIds.noData);
        } else {
            // 回调外层暂无数据
            notifyError(404, StringIds.noData);
        }
    }

    @Override
    public void onFinish(HttpTagDispatch.HttpTag tag) {
        hideLoading();
    }

    /**
     * Copies the site response into playInfo, creating it if absent, and flattens sites into one
     * DetailVideoSource per quality, or one per site when a site has no qualities. A non-empty CPU
     * config is also stored in ConfigStore.
     */
    private void applySiteData(PlaySiteDataData data) {
        if (data != null) {
            // cpu指令加载
            if (!TextUtils.isEmpty(data.getCpuConf())) {
                //更新cpu指令
                ConfigStore.setPlayCpu(data.getCpuConf());
            }
            if (this.playInfo == null) {
                this.playInfo = new PlayInfo();
            }
            this.playInfo.setId(data.getId());
            //播放类型
            this.playInfo.setCate(String.valueOf(data.getCat()));
            List<VideoDeailSiteItem> sites = data.getSites();
            ArrayList<DetailVideoSource> mainSources = new ArrayList<DetailVideoSource>();
            // A series (its sites tell their newest episode, upinfo) starts at episode 1 of as
            // many as the furthest site has; other videos have no episode (0).
            int totalNum = 0;
            if (sites != null) {
                for (VideoDeailSiteItem site : sites) {
                    try {
                        // Non-numeric upinfo is ignored, so sites with "12", "15" and "x" give
                        // totalNum 15.
                        totalNum = Math.max(totalNum, Integer.parseInt(site.getUpinfo()));
                    } catch (NumberFormatException e) {
                    }
                    // 获取清晰度列表
                    List<Quality> qualitys = site.getQuality();
                    if (qualitys != null && qualitys.size() > 0) {
                        for (Quality quality : qualitys) {
                            DetailVideoSource source = new DetailVideoSource();
                            // The name is the site name plus "-" and the quality name when one is
                            // present, so "Alpha" and "HD" give "Alpha-HD".
                            String name = site.getName();
                            if (!TextUtils.isEmpty(quality.getName())) {
                                name = name.concat("-");
                                name = name.concat(quality.getName());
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
                            source.setLost(site.getLost());
                            source.setUpinfo(site.getUpinfo());
                            //优先展示默认清晰度
                            if ("1".equals(quality.getDEFAULT()) && (mainSources.size() == 0 || (mainSources.size() > 0 && !"1".equals(mainSources.get(0).getQdefault())))) {
                                mainSources.add(0, source);
                            } else {
                                mainSources.add(source);
                            }
                        }
                    } else {
                        DetailVideoSource source = new DetailVideoSource();
                        source.setName(site.getName());
                        source.setXstm(site.getXstm());
                        source.setSite(site.getSite());
                        source.setXstmExt(site.getXstmExt());
                        source.setLost(site.getLost());
                        source.setUpinfo(site.getUpinfo());
                        source.setKey("");
                        source.setQkey("");
                        mainSources.add(source);
                    }
                }
            }
            this.playInfo.setSourceList(mainSources);
            this.playInfo.setTotalNum(totalNum);
            // Episode numbering starts at 1 when the total is positive and at 0 otherwise;
            // requestEpisode later sends currentNum - 1.
            this.playInfo.setCurrentNum(totalNum > 0 ? 1 : 0);

        }
    }

    /**
     * The error code and StringIds resource id go straight to the listener; with no listener, the
     * error is dropped.
     */
    private void notifyError(int code, int resId) {
        if (listener != null) {
            listener.onPlayError(code, resId);
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

}
