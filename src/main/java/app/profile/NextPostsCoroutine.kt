package app.profile

import app.community.repository.PostItem

suspend fun UserProfileViewModel.nextPosts(
        post: PostItem){
    // Only meta items load more; refresh runs after loadPostsFor returns.
    if(post.isViewTypeMeta){
        loadPostsFor(userProfileManager.currentProfile(),post.getMeta())
        refreshAction()
    }
}
