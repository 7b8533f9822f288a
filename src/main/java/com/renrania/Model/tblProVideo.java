/*
 * Mutable holder of four strings for one video entry: link, name, image and a date string. It has
 * only the default constructor, so every field is null until its setter runs.
 */
package com.renrania.Model;

public class tblProVideo {

    String video_link, video_name, video_imge,todaydate;

    public String getTodaydate() {
        return todaydate;
    }

    public String getVideo_imge() {
        return video_imge;
    }

    public String getVideo_link() {
        return video_link;
    }

    public String getVideo_name() {
        return video_name;
    }

    public void setTodaydate(String todaydate) {
        this.todaydate = todaydate;
    }

    public void setVideo_imge(String video_imge) {
        this.video_imge = video_imge;
    }

    public void setVideo_link(String video_link) {
        this.video_link = video_link;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }
}
