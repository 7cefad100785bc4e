package com.jallelor.cupist.react

import app.base2.BaseActivity

/**
 * Host of the React Native screens; callers pick the screen with the "route" extra. Only the class
 * is here yet; the React Native part adds the host.
 */
class ReactActivity : BaseActivity()
