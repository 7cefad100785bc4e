/* Stand-in for the app's native library "native-lib" (loaded by
 * com/jallelor/cupist/constant/data/source/ConstantRepository.kt), whose source is not in the tree.
 * It holds no functions on purpose: the library loads, and each `external fun` of ConstantRepository
 * fails with UnsatisfiedLinkError into the code's own fallback. Nothing here decodes or supplies values. */
