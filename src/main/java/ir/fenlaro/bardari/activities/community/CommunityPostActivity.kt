/*
 * Shows one community post and lets the user write and send a comment on it, keeping the unsent
 * text through rotation, stopping and failed sends. The activity wires callbacks on a
 * CommunityDetailView, fetches the post through the gateway and passes load results to the view
 * only when they match the latest generation. The draft comes from saved instance state first,
 * then from CommunityStore for this post id, then a fresh CommunityCommentDraft. While a send is
 * in flight, the posting flag blocks reloads, in-app navigation, back presses and further sends.
 */
package ir.fenlaro.bardari.activities.community

import android.os.Bundle
import com.google.gson.Gson
import ir.fenlaro.bardari.activities.AccountBoundActivity
import ir.fenlaro.bardari.activities.home.MainNavigation
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.networks.CommunityGateway
import ir.fenlaro.bardari.networks.NetworkCommunityGateway
import ir.fenlaro.bardari.providers.CommunityCommentDraft
import ir.fenlaro.bardari.providers.CommunityStore
import ir.fenlaro.bardari.utils.Utils
import ir.fenlaro.bardari.views.AppTheme
import ir.fenlaro.bardari.views.community.CommunityActions
import ir.fenlaro.bardari.views.community.CommunityDetailView
import java.util.UUID

class CommunityPostActivity : AccountBoundActivity() {
    private val gateway: CommunityGateway = NetworkCommunityGateway
    private lateinit var screen: CommunityDetailView
    // generation is bumped on every request so that stale responses are ignored
    private var postId = 0; private var generation = 0; private var posting = false
    private var commentDraft = CommunityCommentDraft(); private lateinit var store: CommunityStore
    override fun onCreate(state: Bundle?){super.onCreate(state); if(isFinishing) return
        // A missing or non-positive post_id finishes the activity before the screen exists, which
        // is why the later lifecycle methods check that screen is initialized.
        postId = intent.getIntExtra("post_id",0); if(postId<=0){finish(); return}
        store=CommunityStore(this)
        commentDraft=state?.getString("comment_draft")?.let{Gson().fromJson(it,CommunityCommentDraft::class.java)} ?: store.comment(postId) ?: CommunityCommentDraft()
        screen = CommunityDetailView(this).also{it.fitsSystemWindows=true}; setContentView(screen); screen.onNavigate={MainNavigation.open(this,it){!posting}}
        AppTheme.systemBars(this); window.statusBarColor=screen.u.lavender; window.navigationBarColor=screen.u.lavender
        screen.draft=commentDraft.content; screen.replyId=commentDraft.parentId; screen.onBack={onBackPressed()}; screen.onReload={load(screen.page?.tag == "conversation")}
        screen.onReaction={type,id,reaction -> CommunityActions.react(this,type,id,reaction){if(active())load(screen.page?.tag == "conversation")}}; screen.onSend={value,parent -> send(value,parent)}
        // The conversation page opens if it was showing before or if the restored draft has text,
        // so unsent text is visible at once.
        load(state?.getBoolean("conversation")==true || commentDraft.content.isNotBlank())
    }
    private fun active()=!isFinishing && !isDestroyed && hasBoundAccount()
    private fun load(conversation: Boolean = false){
        // The loading state is shown only before the first post arrives, so a reload keeps the
        // rendered post on screen until its reply comes back.
        if(posting || !active()) return; val request=++generation; if(screen.post==null) screen.loading()
        gateway.request(this, ApiController.COMMUNITY_POST_SINGLE, hashMapOf("post_id" to postId.toString()), object: ApiController.ServerCallback{
            override fun onResponse(apiResponse: ApiResponse?) {if(active() && request==generation){val post=apiResponse?.data?.post; if(apiResponse?.status==true && post!=null) { screen.render(post); if(conversation) screen.conversation() } else screen.error()}}
            override fun onFailed(errorMessage: String?) {if(active() && request==generation) screen.error()}
        })
    }
    private fun snapshot()=commentDraft.copy(content=screen.readDraft(), parentId=screen.replyId)
    private fun send(value:String,parent:Int?){if(!active() || posting)return
        // The draft is written to the store before anything is sent; if that write fails the
        // request is never made, so the text is not held only by an in-flight call.
        val pending=commentDraft.copy(content=value, parentId=parent); if(!store.saveComment(postId,pending)){screen.sendState(false,"ذخیرهٔ متن روی دستگاه انجام نشد؛ فضای خالی را بررسی کن."); return}
        // Bumping generation here makes any load still in flight drop its response once the send
        // starts.
        commentDraft=pending; generation++; posting=true; screen.sendState(true)
        val params=hashMapOf("post_id" to postId.toString(),"content" to value,"client_request_id" to pending.requestId); if(parent!=null)params["parent_id"]=parent.toString()
        gateway.request(this, ApiController.COMMUNITY_ADD_COMMENT, params, object: ApiController.ServerCallback{
            // The stored draft is removed on success even when the activity is no longer active,
            // so a finished comment is not restored on the next visit.
            override fun onResponse(response: ApiResponse?) {val comment=response?.data?.comment; if(response?.status==true && comment!=null) store.removeComment(postId,pending); if(!active())return; posting=false
                if(response?.status==true && comment!=null){commentDraft=CommunityCommentDraft(); screen.sent(comment)}else{
                    // For these two errors the draft gets a new requestId and is saved again, so
                    // the next send carries a different client_request_id instead of repeating the
                    // one already handled.
                    val refresh=response?.error in listOf("COMMENT_CHANGED","COMMENT_REMOVED"); if(refresh){commentDraft=pending.copy(requestId=UUID.randomUUID().toString()); store.saveComment(postId,commentDraft)}
                    screen.sendState(false,when{refresh -> "درخواست قبلی رسیدگی شده است؛ متن فعلی حفظ شد. برای ثبت این متن به‌عنوان دیدگاه تازه، دوباره ارسال را بزن."; response?.error=="INVALID_PARENT_COMMENT" -> "دیدگاه مبنا دیگر در دسترس نیست. متن تو محفوظ است؛ می‌توانی پاسخ را لغو و دیدگاه تازه‌ای ثبت کنی."; else -> "ارسال انجام نشد؛ متن تو محفوظ است. دوباره تلاش کن."})
                }
            }
            override fun onFailed(errorMessage: String?) {if(active()){posting=false; screen.sendState(false,"ارسال انجام نشد؛ متن تو محفوظ است. اتصال اینترنت را بررسی کن.")}}
        })
    }
    override fun onSaveInstanceState(out:Bundle){if(::screen.isInitialized){out.putString("comment_draft",Gson().toJson(snapshot())); out.putBoolean("conversation",screen.page?.tag=="conversation")}; super.onSaveInstanceState(out)}
    override fun onBackPressed(){if(posting){Utils.showToast(this,"ارسال دیدگاه در حال انجام است؛ کمی صبر کن."); return}
        // On the conversation page, back re-renders the post to leave that page instead of
        // finishing; the draft is read first.
        if(::screen.isInitialized && screen.page?.tag=="conversation" && screen.post!=null){screen.readDraft(); screen.render(screen.post!!); return}; super.onBackPressed()
    }
    /**
     * A blank draft is discarded by its requestId instead of being saved, so empty text is not
     * restored later.
     */
    override fun onStop(){if(::screen.isInitialized){val current=snapshot(); if(current.content.isBlank()) store.discardComment(postId,current.requestId) else store.saveComment(postId,current)}; super.onStop()}
    override fun onPause(){if(::screen.isInitialized) screen.releaseAudio(); super.onPause()}
    /**
     * Returning to the screen refreshes an already shown post, except on the sent page or during a
     * send.
     */
    override fun onResume(){super.onResume(); if(::screen.isInitialized && screen.post!=null && !posting && screen.page?.tag!="sent" && active()) load(screen.page?.tag == "conversation")}
    /**
     * Bumping generation makes any pending load response be ignored after destruction.
     */
    override fun onDestroy(){generation++; if(::screen.isInitialized) screen.releaseAudio(); super.onDestroy()}
}
