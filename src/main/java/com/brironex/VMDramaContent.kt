/*
 * Declares an empty ViewModel with no state or methods of its own.
 */
package com.brironex

import androidx.lifecycle.ViewModel

class VMDramaContent : ViewModel()
