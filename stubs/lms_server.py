#!/usr/bin/env python3
"""Stand-in for the LMS app's real server, which can't be had here (standard library only).

Answers every method the app calls (POST /<method>, form-encoded params) from lms_data.json,
keeping what the calls change (interest, likes, comments, access durations) for as long as it runs,
and serves files by GET under /files/. Strings in the data that start with "files/" are sent as
URLs of this server. Each call it answers is logged (method and params) on standard output.
Usage: python3 stubs/lms_server.py [--port N]   (default 8089)
"""
import argparse
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qsl

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, "lms_data.json"), encoding="utf-8") as f:
    DATA = json.load(f)
METHODS = {}


def method(fn):
    METHODS[fn.__name__] = fn
    return fn


def ok(result, message="Success"):
    return {"status": 1, "message": message, "resultData": result}


def fail(message):
    return {"status": 0, "message": message}


def ids(text):
    return [int(x) for x in (text or "").split(",") if x.strip()]


def strip(record, *keys):
    return {k: v for k, v in record.items() if k not in keys}


@method
def courseList(p):
    def course(c):
        out = strip(c, "state")
        out["assignment"] = len([a for a in DATA["assignments"] if a["course_id"] in c["course_id"]])
        return out
    suggested = [dict(s, status=1 if s["batch_id"] in DATA["interested"] else 0) for s in DATA["suggested"]]
    return ok({
        "unread_notification": len([n for n in DATA["notifications"] if not n["read"]]),
        "ongoingCourse": [course(c) for c in DATA["courses"] if c["state"] == "ongoing"],
        "completedCourse": [course(c) for c in DATA["courses"] if c["state"] == "completed"],
        "suggestedCourse": suggested,
    })


@method
def interestedInTraining(p):
    batch = p.get("batch_id", "")
    if batch not in [s["batch_id"] for s in DATA["suggested"]]:
        return fail("No such training.")
    if batch in DATA["interested"]:
        return fail("Your interest in this training is already registered.")
    DATA["interested"].append(batch)
    return ok(None, "Your interest has been registered.")


@method
def assignmentList(p):
    wanted = ids(p.get("course_id"))
    return ok([strip(a, "course_id") for a in DATA["assignments"] if a["course_id"] in wanted])


@method
def userCertificateRankingList(p):
    counts = {}
    for c in DATA["certificates"]:
        counts[c["type"]] = counts.get(c["type"], 0) + 1
    return ok([{"certificate_type": t, "count": n} for t, n in counts.items()])


@method
def certificateList(p):
    return ok([strip(c, "type") for c in DATA["certificates"]])


@method
def rankingList(p):
    users = sorted(DATA["ranking"], key=lambda u: -u["score"])
    return ok([dict(u, rank=i + 1) for i, u in enumerate(users)])


@method
def userSummary(p):
    courses = DATA["courses"]
    mine = {"Courses enrolled": len(courses),
            "Courses completed": len([c for c in courses if c["state"] == "completed"]),
            "Average completion": "%d%%" % round(sum(c["completion_percentage"] for c in courses) / max(len(courses), 1))}
    team = DATA["team_summary"]
    return ok([{"title": t, "value": str(v), "team_value": str(team.get(t, "-")), "is_team": DATA["is_team"]}
               for t, v in mine.items()])


def clock(seconds):
    return "%02d:%02d:%02d" % (seconds // 3600, seconds // 60 % 60, seconds % 60)


@method
def accessDuration(p):
    kinds = {}
    for entry in DATA["access_log"]:
        titles = kinds.setdefault(entry["kind"], {})
        titles[entry["title"]] = titles.get(entry["title"], 0) + entry["seconds"]
    return ok([{"label": k, "durations": ["%s  %s" % (t, clock(s)) for t, s in v.items()]} for k, v in kinds.items()])


def social(content_id):
    return {"likes_count": DATA["likes"].get(content_id, 0),
            "self_liked": 1 if content_id in DATA["self_liked"] else 0,
            "comment_count": len(DATA["comments"].get(content_id, []))}


@method
def likeContent(p):
    cid = p.get("content_id", "")
    if cid in DATA["self_liked"]:
        return fail("You have already liked this.")
    DATA["self_liked"].append(cid)
    DATA["likes"][cid] = DATA["likes"].get(cid, 0) + 1
    return ok(None, "You liked this.")


@method
def commentList(p):
    return ok(DATA["comments"].get(p.get("content_id", ""), []))


@method
def addComment(p):
    DATA["comments"].setdefault(p.get("content_id", ""), []).append(
        {"user_name": DATA["user"]["name"], "comment": p.get("comment", "")})
    return commentList(p)


@method
def contentLangauge(p):
    video = DATA["videos"].get(p.get("content_id", ""))
    if video is None:
        return fail("Content not found.")
    return ok({"language": [{"name": n} for n in video["languages"]]})


@method
def viewVideo(p):
    cid = p.get("content_id", "")
    video = DATA["videos"].get(cid)
    if video is None:
        return fail("Content not found.")
    languages = video["languages"]
    spent = sum(e["seconds"] for e in DATA["access_log"] if e.get("content_id") == cid)
    out = dict(strip(video, "languages"), id=cid, time_spent=clock(spent) if spent else "",
               base_path=languages.get(p.get("language"), next(iter(languages.values()), "files/")), **social(cid))
    return ok(out)


@method
def viewNotes(p):
    cid = p.get("content_id", "")
    notes = DATA["notes"].get(cid)
    if notes is None:
        return fail("Content not found.")
    return ok(dict(notes, **social(cid)))


@method
def syncAccessDuration(p):
    cid = p.get("content_id", "")
    title = DATA["notes"].get(cid, {}).get("title", cid)
    for entry in json.loads(p.get("access_duration") or "[]"):
        seconds = max(0, int(entry["end_date"]) - int(entry["start_date"])) // 1000
        DATA["access_log"].append({"kind": "Notes", "content_id": cid, "title": title, "seconds": seconds})
    return ok(None, "Access duration saved.")


@method
def likedUsers(p):
    cid = p.get("content_id", "")
    mine = [DATA["user"]["name"]] if cid in DATA["self_liked"] else []
    return ok(DATA["likers"].get(cid, []) + mine)


def graded(question):
    chosen = question["selected"]
    correct = [o["id"] for o in question["options"] if o["isCorrectOption"]]
    return chosen, bool(chosen) and sorted(chosen) == sorted(correct)


@method
def assesmentView(p):
    cid = p.get("content_id", "")
    t = DATA["tests"].get(cid)
    if t is None:
        return fail("Assessment not found.")
    obtained = sum(q["marks"] for q in t["questions"] if graded(q)[1])
    passed = obtained >= int(t["test"]["passing_marks"])
    content = dict(t["content"], id=cid, obtained_marks=str(obtained), **social(cid),
                   obtained_marks_label="Passed" if passed else "Failed",
                   result_message="You have passed." if passed else "You did not reach the passing marks.")
    total = sum(q["marks"] for q in t["questions"])
    test = dict(t["test"], total_questions=str(len(t["questions"])), total_marks=str(total),
                certificate_issued=1 if passed else 0)
    allowed = int(t["test"]["attempt_allowed_count"] or 0)
    return ok({"content": content, "test": test, "review_allowed": t["review_allowed"],
               "is_already_attempt": t["attempts"], "canAttempt": 1 if not allowed or t["attempts"] < allowed else 0})


@method
def reviewTest(p):
    t = DATA["tests"].get(p.get("content_id", ""))
    if t is None:
        return fail("Test paper not found.")
    questions = []
    for q in t["questions"]:
        chosen, right = graded(q)
        question = {"statement": q["statement"], "questionTypeId": q["questionTypeId"], "selected_option_id": chosen,
                    "is_attempt": "Y" if chosen else "N", "is_student_correct": "Y" if right else "N"}
        questions.append({"question": question, "questionOption": q["options"]})
    return ok({"testQuestion": questions,
               "test": {"totalDurations": t["test"]["duration_minutes"], "totalQuestions": str(len(questions))}})


@method
def facultyContentList(p):
    cid, batch = p.get("content_id", ""), p.get("batch_id", "")
    if p.get("attempt_id"):
        attempt = DATA["attempts"].get(p["attempt_id"])
        if attempt is None or attempt["content_id"] != cid:
            return fail("Attempt not found.")
        info = []
        for q, chosen in zip(DATA["tests"][cid]["questions"], attempt["selected"]):
            options = [{"optionStatement": o["optionStatement"], "explanation": o["explanation"],
                        "isCorrectOption": "1" if o["isCorrectOption"] else "0",
                        "isCorrect": ("y" if o["isCorrectOption"] else "n") if o["id"] in chosen else ""}
                       for o in q["options"]]
            info.append({"statement": q["statement"], "questionType": q["questionTypeId"], "question_options": options})
        return ok({"question_attempt_info": info})
    item = DATA["content_views"].get(cid)
    if item is None or str(item["type"]) != p.get("content_type_id"):
        return fail("Content not found.")
    views = item["views"].get(batch, [])
    return ok({"content_info": [{"id": cid, "type": item["type"], "title": item["title"],
                                 "total_views": sum(v["view_count"] for v in views)}],
               "student_view_info": views})


def with_urls(value, base):
    if isinstance(value, dict):
        return {k: with_urls(v, base) for k, v in value.items()}
    if isinstance(value, list):
        return [with_urls(v, base) for v in value]
    if isinstance(value, str) and value.startswith("files/"):
        return base + value
    return value


class Handler(BaseHTTPRequestHandler):
    def send(self, code, body, kind):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def do_GET(self):
        files = os.path.join(HERE, "files")
        path = os.path.normpath(os.path.join(HERE, self.path.split("?")[0].lstrip("/")))
        if not path.startswith(files + os.sep) or not os.path.isfile(path):
            return self.send(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.send(200, f.read(), "application/octet-stream")

    def do_POST(self):
        name = self.path.strip("/").split("?")[0]
        length = int(self.headers.get("Content-Length") or 0)
        params = dict(parse_qsl(self.rfile.read(length).decode("utf-8"), keep_blank_values=True))
        print("%s %s" % (name, json.dumps(params, sort_keys=True)), flush=True)
        if name not in METHODS:
            return self.send(404, b"unknown method", "text/plain")
        base = "http://localhost:%d/" % self.server.server_address[1]
        body = json.dumps(with_urls(METHODS[name](params), base)).encode("utf-8")
        self.send(200, body, "application/json")

    def log_message(self, *args):
        pass


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8089)
    port = parser.parse_args().port
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("LMS stand-in server on port %d" % port, flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
