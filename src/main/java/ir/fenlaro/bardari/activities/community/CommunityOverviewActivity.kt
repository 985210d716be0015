/*
 * Shows a list of community posts filtered either by a category or by an author, chosen from
 * intent extras. onCreate wires the back button, the list and its adapter, and the new-post
 * button, then reads the extras and fetches posts through ApiController. A skeleton covers the
 * list while a request runs, and afterwards either the list or an empty state is shown. One
 * isLoading flag guards both fetch paths, and a RESULT_OK from the post-creation screen makes
 * onResume fetch again. Cover images load through a Picasso instance whose OkHttp client adds
 * account headers, and onDestroy shuts that instance down.
 */
package ir.fenlaro.bardari.activities.community

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.faltenreich.skeletonlayout.Skeleton
import com.faltenreich.skeletonlayout.applySkeleton
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import ir.fenlaro.bardari.R
import ir.fenlaro.bardari.databinding.ActivityCommunityOverviewBinding
import ir.fenlaro.bardari.databinding.CommunityPostItemRowBinding
import ir.fenlaro.bardari.models.CommunityPost
import ir.fenlaro.bardari.networks.ApiController
import ir.fenlaro.bardari.networks.ApiResponse
import ir.fenlaro.bardari.providers.AccountSession
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response

class CommunityOverviewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCommunityOverviewBinding
    /**
     * The same list object is handed to the adapter, and setData clears and refills it in place,
     * so this field always holds what the adapter shows.
     */
    private val postsList = ArrayList<CommunityPost>()
    private lateinit var postsAdapter: PostsAdapter
    private lateinit var skeleton: Skeleton
    /**
     * Set before a request and cleared in both callbacks; while it is true, loadCategoryPosts and
     * loadAuthorPosts return without doing anything.
     */
    private var isLoading = false
    /**
     * Zero means the extra was absent, because getIntExtra defaults to 0 here; only values above
     * zero select a fetch path.
     */
    private var categoryId: Int = 0
    private var authorId: Int = 0
    private var shouldRefresh = false
    /**
     * Non-null only when a custom instance was built for a token, and kept so onDestroy can shut
     * it down.
     */
    private var authPicasso: Picasso? = null

    private val createPostLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // Only a flag is set here; the fetch itself runs in onResume when this screen comes
            // back to the front.
            shouldRefresh = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommunityOverviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBarColor03)

        setupBackButton()
        setupPostsRecyclerView()
        setupFabButton()
        // Runs after setupPostsRecyclerView because the response callbacks call
        // postsAdapter.setData, which needs the lateinit adapter to be set.
        loadCategoryOrAuthorData()
    }

    override fun onResume() {
        super.onResume()
        if (shouldRefresh) {
            // Cleared before fetching so a later resume with no new post does not fetch again.
            shouldRefresh = false
            refreshPostsList()
        }
    }

    override fun onDestroy() {
        // Only the instance built in setupPicassoWithAuth is stored, so the shared Picasso.get()
        // singleton is never shut down here.
        authPicasso?.shutdown()
        authPicasso = null
        super.onDestroy()
    }

    private fun setupBackButton() {
        binding.btnBackward.setOnClickListener { finish() }
    }

    private fun setupFabButton() {
        binding.fabNewPost.setOnClickListener {
            val intent = Intent(this, CreatePostActivity::class.java)
            createPostLauncher.launch(intent)
        }
    }

    private fun setupPostsRecyclerView() {
        val picassoWithAuth = setupPicassoWithAuth()

        postsAdapter = PostsAdapter(postsList, picassoWithAuth) { post ->
            // Open post detail
            val intent = Intent(this, CommunityPostActivity::class.java)
            intent.putExtra("post_id", post.id)
            intent.putExtra("post_title", post.title)
            startActivity(intent)
        }

        binding.recyclerPosts.apply {
            layoutManager = LinearLayoutManager(this@CommunityOverviewActivity)
            adapter = postsAdapter
        }
    }

    private fun setupPicassoWithAuth(): Picasso {
        val context = this
        // The account is captured once, when the list is set up, and the interceptor reuses this
        // snapshot for every image request.
        val accountSnapshot = AccountSession.capture(context)
        val authToken = accountSnapshot.token

        // Without a token, no custom client is built, the shared singleton is returned and
        // authPicasso stays null.
        if (authToken.isNullOrEmpty()) {
            return Picasso.get()
        }

        val client = OkHttpClient.Builder()
            .addInterceptor(object : Interceptor {
                override fun intercept(chain: Interceptor.Chain): Response {
                    // Any Authorization header is removed first, so a request carries one only if
                    // the snapshot adds it below.
                    val requestBuilder = chain.request().newBuilder()
                        .removeHeader("Authorization")

                    // Headers are added only when matches returns true for this activity;
                    // otherwise the image request goes out with Authorization stripped.
                    if (accountSnapshot.matches(this@CommunityOverviewActivity)) {
                        // The full request URL is passed, so the header set can depend on the
                        // image address; header() replaces any value already present under the
                        // same name.
                        accountSnapshot.headers(chain.request().url.toString())
                            .forEach { (name, value) ->
                                requestBuilder.header(name, value)
                            }
                    }

                    return chain.proceed(requestBuilder.build())
                }
            })
            .build()

        return Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .build()
            .also { authPicasso = it }
    }

    private fun loadCategoryOrAuthorData() {
        categoryId = intent.getIntExtra("category_id", 0)
        // Both titles fall back to the generic community string when the extra is missing.
        val categoryTitle = intent.getStringExtra("category_title") ?: getString(R.string.community)
        authorId = intent.getIntExtra("author_id", 0)
        val authorName = intent.getStringExtra("author_name") ?: getString(R.string.community)

        // If both ids are positive the category wins; if neither is, nothing is fetched and no
        // skeleton or empty state appears.
        when {
            categoryId > 0 -> {
                binding.txtTitle.text = categoryTitle
                loadCategoryPosts(this, categoryId)
            }
            authorId > 0 -> {
                binding.txtTitle.text = authorName
                loadAuthorPosts(this, authorId)
            }
        }
    }

    private fun refreshPostsList() {
        // Forced to false so the guard in the load methods does not drop this refresh.
        isLoading = false
        when {
            categoryId > 0 -> loadCategoryPosts(this, categoryId)
            authorId > 0 -> loadAuthorPosts(this, authorId)
            else -> loadCategoryOrAuthorData()
        }
    }

    fun showLoading(context: Context) {
        // Each call builds a new skeleton with 8 placeholder rows and replaces the field;
        // hideLoading restores the last one built, and since skeleton is lateinit it must not run
        // before the first showLoading.
        skeleton = binding.recyclerPosts.applySkeleton(R.layout.skeleton_community_post_item_row, 8)
        skeleton.maskColor = ContextCompat.getColor(context, R.color.white)
        skeleton.shimmerColor = ContextCompat.getColor(context, R.color.dark_text)
        // The shimmer sweeps once every 1200 ms at a 20 degree angle.
        skeleton.shimmerDurationInMillis = 1200
        skeleton.shimmerAngle = 20
        skeleton.showSkeleton()
    }

    fun hideLoading() {
        skeleton.showOriginal()
    }

    private fun showPostsList() {
        binding.recyclerPosts.visibility = android.view.View.VISIBLE
        binding.emptyStateContainer.visibility = android.view.View.GONE
    }

    private fun showEmptyState() {
        binding.recyclerPosts.visibility = android.view.View.GONE
        binding.emptyStateContainer.visibility = android.view.View.VISIBLE
    }

    private fun loadCategoryPosts(context: Context, categoryId: Int) {
        if (isLoading) return
        isLoading = true
        showLoading(context)

        // The category id is sent as a string under the key category_id.
        val params = HashMap<String, String>().apply { put("category_id", categoryId.toString()) }

        ApiController.request(context, ApiController.COMMUNITY_CATEGORY_POSTS, params, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                isLoading = false
                hideLoading()
                if (response != null) {
                    // A null response, missing data or posts, or an empty list all end in the
                    // empty state; only a non-empty list replaces the rows, e.g. 3 posts give
                    // setData a 3-item copy and the list becomes visible.
                    response.data?.posts?.let { posts ->
                        if (posts.isNotEmpty()) {
                            // A copy is passed because setData clears postsList before adding; if
                            // both were the same object, the clear would also empty the source.
                            postsAdapter.setData(ArrayList(posts))
                            showPostsList()
                        } else {
                            showEmptyState()
                        }
                    } ?: showEmptyState()
                } else {
                    showEmptyState()
                }
            }

            // The error message is not shown; a failed request looks the same as a list with no
            // posts.
            override fun onFailed(errorMessage: String?) {
                isLoading = false
                hideLoading()
                showEmptyState()
            }
        })
    }

    private fun loadAuthorPosts(context: Context, authorId: Int) {
        if (isLoading) return
        isLoading = true
        showLoading(context)

        // The author path sends its id under user_id, not author_id.
        val params = HashMap<String, String>().apply { put("user_id", authorId.toString()) }

        ApiController.request(context, ApiController.COMMUNITY_AUTHOR_POSTS, params, object : ApiController.ServerCallback {
            override fun onResponse(response: ApiResponse?) {
                isLoading = false
                hideLoading()
                if (response != null) {
                    response.data?.posts?.let { posts ->
                        if (posts.isNotEmpty()) {
                            postsAdapter.setData(ArrayList(posts))
                            showPostsList()
                        } else {
                            showEmptyState()
                        }
                    } ?: showEmptyState()
                } else {
                    showEmptyState()
                }
            }

            override fun onFailed(errorMessage: String?) {
                isLoading = false
                hideLoading()
                showEmptyState()
            }
        })
    }

    /**
     * Holds no list of its own beyond the one passed in, and calls onItemClick with the post bound
     * to the tapped row.
     */
    class PostsAdapter(
        private val postsList: ArrayList<CommunityPost>,
        private val picassoWithAuth: Picasso?,
        private val onItemClick: (CommunityPost) -> Unit
    ) : RecyclerView.Adapter<PostsAdapter.PostViewHolder>() {

        /**
         * Replaces the whole contents in place and redraws every row, with no per-item change
         * events.
         */
        fun setData(newData: ArrayList<CommunityPost>) {
            postsList.clear()
            postsList.addAll(newData)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PostViewHolder {
            val binding = CommunityPostItemRowBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            return PostViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
            holder.bind(postsList[position])
        }

        override fun getItemCount(): Int = postsList.size

        /**
         * Declared inner so bind can reach the adapter's picassoWithAuth and onItemClick.
         */
        inner class PostViewHolder(private val binding: CommunityPostItemRowBinding) :
            RecyclerView.ViewHolder(binding.root) {

            fun bind(post: CommunityPost) = with(binding) {
                txtPostTitle.text = post.title
                txtPostExcerpt.text = post.excerpt
                txtPostCategoryName.text = post.category?.name
                txtLikesCount.text = post.likes_count.toString()
                // The comment count is followed by a fixed Persian label.
                txtCommentsCount.text = "${post.comments_count} دیدگاه"

                // Style the like button based on user_has_liked
                val isLiked = post.user_has_liked ?: false
                // A null user_has_liked counts as not liked; both branches set the colours because
                // rows are recycled, and a row last used for a liked post must be reset.
                val context = root.context
                if (isLiked) {
                    // User has liked this post - show red
                    iconLikes.setColorFilter(ContextCompat.getColor(context, R.color.icon_danger_red))
                    txtLikesCount.setTextColor(ContextCompat.getColorStateList(context, R.color.icon_danger_red))
                } else {
                    // User hasn't liked this post - show default color
                    iconLikes.setColorFilter(ContextCompat.getColor(context, R.color.icon_tint_secondary))
                    txtLikesCount.setTextColor(ContextCompat.getColorStateList(context, R.color.icon_tint_secondary))
                }

                // Load cover image
                val coverUrl = post.cover?.url
                // A missing or empty URL hides the cover; visibility is set in both branches so a
                // recycled row does not keep the previous post's image state.
                if (!coverUrl.isNullOrEmpty()) {
                    imgPostCover.visibility = android.view.View.VISIBLE
                    (picassoWithAuth ?: Picasso.get()).load(coverUrl)
                        .placeholder(R.drawable.ic_logo_128)
                        .error(R.drawable.ic_logo_128)
                        .into(imgPostCover)
                } else {
                    imgPostCover.visibility = android.view.View.GONE
                }

                // Click listener
                root.setOnClickListener { onItemClick(post) }
            }
        }
    }
}
