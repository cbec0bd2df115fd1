#!/usr/bin/env python3
"""Stand-in for the valmelio.de installer backend (http://valmelio.de/installer/), which can't be had here.

It serves what the installer asks of that server: the extension list (extensions.php), the newest
installer version (version.php) and the extensions' pictures (pictures/NAME.png) from stubs/data/, and
stores the statistics (insert.php) and star ratings (rating.php) that the installer sends, one line a row,
in a data file. It answers as an HTTP proxy is asked (the request line holds the whole URL), so the program
reaches it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT and no change to its code.

    python3 stubs/backend.py [PORT] [DATA_FILE]

PORT defaults to 8765 (0 takes a free port, printed on the first line); DATA_FILE to $BACKEND_DATA,
else stubs/data/received.txt.
"""
import os
import sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
PREFIX = "/installer/"
# the parameters each statistics page stores, in the order of the stored row
TABLES = {"insert.php": ("table", "col", "value"), "rating.php": ("table", "username", "rating")}


class Backend(BaseHTTPRequestHandler):
    data_file = None

    def do_GET(self):
        url = urlsplit(self.path)
        path = unquote(url.path)
        if not path.startswith(PREFIX):
            return self.answer(404, b"not found")
        page = path[len(PREFIX):]
        if page == "extensions.php":
            return self.answer(200, read(os.path.join(DATA, "extensions.json")), "application/json")
        if page == "version.php":
            return self.answer(200, read(os.path.join(DATA, "version.txt")).splitlines()[0] + b"\n")
        if page.startswith("pictures/") and page.endswith(".png"):
            picture = os.path.join(DATA, "pictures", os.path.basename(page))
            if os.path.isfile(picture):
                return self.answer(200, read(picture), "image/png")
            return self.answer(404, b"no such picture")
        if page in TABLES:
            query = parse_qs(url.query)
            names = TABLES[page]
            if any(name not in query for name in names):
                return self.answer(400, b"missing parameters: " + ", ".join(names).encode())
            row = "\t".join(query[name][0] for name in names)
            with open(self.data_file, "a", encoding="utf-8") as out:
                out.write(row + "\n")
            return self.answer(200, b"OK")
        return self.answer(404, b"not found")

    def answer(self, status, body, content_type="text/plain; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)


def read(path):
    with open(path, "rb") as f:
        return f.read()


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    Backend.data_file = sys.argv[2] if len(sys.argv) > 2 else os.environ.get(
        "BACKEND_DATA", os.path.join(DATA, "received.txt"))
    server = ThreadingHTTPServer(("127.0.0.1", port), Backend)
    print(server.server_address[1], flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
