package app.profile

import app.community.repository.PostItem

suspend fun UserProfileViewModel.nextPosts(
        post: PostItem){
    // Only meta items load more; refresh runs after getPosts returns.
    if(post.isViewTypeMeta){
        getPosts(userProfileManager.userProfile, post.meta)
        refreshUser()
    }
}
