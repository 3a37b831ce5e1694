package com.android.white.pop

import android.content.Context

/** The wrong-answer counterpart of [AnswerYes]. */
class AnswerNo(context: Context, listener: AnswerYes.IProtocolActionListener) :
    AnswerYes(context, listener, "很遗憾，回答错误")
