-- Tables of the in-memory database behind the Backendless stand-in (Backendless.java).
CREATE TABLE tbllogin (name TEXT, email TEXT UNIQUE, mobile TEXT, id TEXT, expiredate TEXT);
CREATE TABLE tblChannel (channel_url TEXT);
CREATE TABLE tblquotes (id INTEGER PRIMARY KEY AUTOINCREMENT, quotes_detail TEXT, quotes_author TEXT, todaydate TEXT);
CREATE TABLE tbljokes (jokes TEXT, todaydate TEXT, display INTEGER);
CREATE TABLE tblProVideo (video_link TEXT, video_name TEXT, video_imge TEXT, todaydate TEXT);
