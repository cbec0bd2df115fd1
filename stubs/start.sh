#!/usr/bin/env bash
# Starts the backend stand-in (stubs/backend.py) on a free port, then the installer from the jar that
# `mvn package` makes, with the JVM's HTTP proxy pointed at the stand-in; stops the stand-in when the installer ends.
cd "$(dirname "$0")/.." || exit 1
port_file=$(mktemp)
python3 stubs/backend.py 0 > "$port_file" &
backend=$!
trap 'kill "$backend" 2>/dev/null; rm -f "$port_file"' EXIT
until [ -s "$port_file" ]; do
    kill -0 "$backend" 2>/dev/null || { echo "the backend stand-in did not start" >&2; exit 1; }
    sleep 0.1
done
port=$(head -n 1 "$port_file")
java -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort="$port" -jar target/installer-1.0.jar "$@"
