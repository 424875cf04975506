/*
 * Serializable holder for a recommended movie's name, movieid, action and haibao strings, filled
 * by RecommedMovieParse.
 */
package com.qihoo.tvstore.info;

import java.io.Serializable;

public class RecommedMovieInfo implements Serializable {
    public String name;
    public String movieid;
    public String action;
    public String haibao;
}
