package com.garlemex.youbetter.mvp.model.bean;

/**
 * Content kinds: quiz, video, H5 game, MM page and picture book.
 */
public enum LearnType {
    /**
     * 题目
     */
    QUIZ,
    /**
     * 视频
     */
    VIDEO,
    /**
     * H5游戏
     */
    H5GAME,
    /**
     * MM页
     */
    MMPAGE,
    /**
     * 绘本
     */
    PICTURE_BOOK

}
